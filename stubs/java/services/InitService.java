/* Stand-in for the 3-D Secure SDK's init service callback (not served here). */
package services;

import models.ValidationResult;

public interface InitService {
    void onSetupCompleted(String consumerSessionId);

    void onValidated(ValidationResult result, String message);
}
