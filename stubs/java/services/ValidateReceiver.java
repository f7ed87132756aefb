/* Stand-in for the 3-D Secure SDK's validate receiver callback (not served here). */
package services;

import android.content.Context;

import models.ValidationResult;

public interface ValidateReceiver {
    void onValidated(Context context, ValidationResult result, String message);
}
