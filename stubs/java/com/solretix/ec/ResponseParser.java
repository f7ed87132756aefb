/* Stand-in for the 3-D Secure SDK's response decoder (not served here): the payload is Base64 text. */
package com.solretix.ec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;

final class ResponseParser {
    private ResponseParser() {
    }

    static String parse(String payload) throws JSONException {
        try {
            return new String(Base64.decode(payload, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new JSONException("payload is not Base64: " + e.getMessage());
        }
    }
}
