/* Stand-in for the 3-D Secure SDK's challenge observer (not served here). */
package models;

import com.solretix.ec.ChallengeResponse;

import errors.ErrorInfo;

public interface ChallengeObserver {
    void onResult(ActionCode actionCode, ErrorInfo errorInfo, String message);

    void onChallengeReady(ChallengeResponse response, ConfigParameters configParameters, String id);
}
