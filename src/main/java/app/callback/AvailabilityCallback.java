/*
 * Declares a single-method contract that delivers an AvailableResource to a Handler.
 */
package app.callback;

import androidx.annotation.NonNull;

public interface AvailabilityCallback {
    interface Handler {
        void handle(AvailableResource resource);
    }

    void whenAvailable(@NonNull Handler handler);
}
