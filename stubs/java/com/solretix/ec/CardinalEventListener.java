/* Stand-in for the 3-D Secure SDK's session event listener (not served here): what CardinalSession answers to. */
package com.solretix.ec;

import errors.ErrorInfo;
import models.ValidationResult;

public interface CardinalEventListener {
    void onError(ErrorInfo errorInfo);

    void onValidated(ValidationResult result, String message);

    void onSetupError(ErrorInfo errorInfo);

    void onChallengeComplete();

    void setUiConfig(UiConfig config);
}
