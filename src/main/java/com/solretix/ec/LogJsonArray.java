package com.solretix.ec;

import android.util.Log;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogJsonArray extends JSONArray {
    private final String tag = LogJsonArray.class.getSimpleName();

    /**
     * Creates a new JSONArray with values from the given JSON string.
     *
     * @param json A JSON-formatted string, must start with [ (left
     *             bracket).
     * @throws JSONException If the parse fails or doesn't yield a
     *                       JSONArray.
     */
    LogJsonArray(String json) throws JSONException {
        super(json);
    }

    LogJsonArray() {
    }

    /**
     * Replace for target object in logArray entry.
     *
     * @param target  Target object for replacing in logs array JSON.
     * @param nObject New object for replacing in logs array.
     */
    public final void replaceLog(JSONObject target, JSONObject nObject) {
        try {
            for (int i = 0; i < this.length(); i++) {
                JSONObject object = this.getJSONObject(i);

                // Reference comparison: only the same instance matches, not an equal copy.
                if (object == target) {
                    if (nObject != null) {
                        // The replacement is appended at the end, not at index i. Only the first
                        // match is replaced. A null nObject leaves the array unchanged.
                        this.remove(i);
                        this.put(nObject);
                        break;
                    }
                }
            }
        } catch (JSONException e) {
            Log.e(tag, "Exception during replacing logs JSON. Error: " +
                    e.getLocalizedMessage());
        }
    }

    /**
     * Find object mapped with pairs object.
     *
     * @param pairs    Find map with found value.
     * @param valueKey Key that may be missing from a matching object.
     * @return json object if was find else null
     */
    public final JSONObject find(HashMap<String, String> pairs, String valueKey) {
        try {
            for (int i = 0; i < this.length(); i++) {
                JSONObject object = this.getJSONObject(i);

                // With an empty pairs map isEqual stays false, so nothing matches and null is
                // returned.
                boolean isEqual = false;
                for (String key : pairs.keySet()) {
                    // A key the object lacks counts as a match only when it equals valueKey.
                    if (object.has(key))
                        isEqual = object.getString(key).equals(pairs.get(key));
                    else
                        isEqual = key.equals(valueKey);
                    if (!isEqual)
                        break;
                }

                if (isEqual)
                    return object;
            }
        } catch (JSONException ignored) {
        }
        return null;
    }
}
