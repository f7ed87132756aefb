/* Stand-in for the 3-D Secure SDK's challenge response (not served here): the decoded JSON and its status. */
package com.solretix.ec;

import org.json.JSONException;
import org.json.JSONObject;

public class ChallengeResponse {
    public final JSONObject json;
    public final Status status;

    public ChallengeResponse(String decoded) throws JSONException {
        this.json = new JSONObject(decoded);
        this.status = new Status(json);
    }

    public static final class Status {
        private final JSONObject json;

        Status(JSONObject json) {
            this.json = json;
        }

        /** A response that carries no data is not valid. */
        public boolean isValid() {
            return json.length() > 0;
        }
    }
}
