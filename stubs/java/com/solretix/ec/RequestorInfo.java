/* Stand-in for the 3-D Secure SDK's requestor info (not served here): the requesting app's URL as JSON. */
package com.solretix.ec;

import java.util.Collections;

import models.ConfigParameters;

import org.json.JSONObject;

final class RequestorInfo {
    private RequestorInfo() {
    }

    static String build(ConfigParameters config) {
        return new JSONObject(Collections.singletonMap("threeDSRequestorAppURL", config.getThreeDSRequestorAppURL())).toString();
    }
}
