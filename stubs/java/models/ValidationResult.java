/* Stand-in for the 3-D Secure SDK's ValidationResult (not served here): the outcome of a step. */
package models;

import errors.ErrorInfo;

public class ValidationResult {
    private final boolean validated;
    private final ActionCode actionCode;
    private final ErrorInfo errorInfo;

    public ValidationResult(boolean validated, ActionCode actionCode, ErrorInfo errorInfo) {
        this.validated = validated;
        this.actionCode = actionCode;
        this.errorInfo = errorInfo;
    }

    public ActionCode getActionCode() {
        return actionCode;
    }

    @Override
    public String toString() {
        return validated + " " + actionCode + " " + errorInfo;
    }
}
