/*
 * Declares a transaction contract: supply authentication request parameters, run a challenge on an
 * Activity that reports to a ChallengeStatusReceiver, provide a d_2 progress view, and close.
 */
package app.transaction;

import android.app.Activity;

import app.exception.SdkException;
import app.parameters.AuthenticationRequestParameters;
import app.parameters.ChallengeParameters;

import com.solretix.shared.userinterfaces.d_2;

public interface Transaction {
    void close();

    void doChallenge(Activity activity, ChallengeParameters challengeParameters, ChallengeStatusReceiver challengeStatusReceiver, int value) throws SdkException;

    AuthenticationRequestParameters getAuthenticationRequestParameters();

    d_2 getProgressView(Activity activity) throws SdkException;
}
