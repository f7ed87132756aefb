package app.model;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Handed to a callback's onResponseError when a task could not build or send its request; the
 * code is an AppConstants error value such as ERROR_NULL.
 */
public class ErrorResponse {

    private int errorCode;

    public ErrorResponse(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
