/*
 * Envelope that Gson fills from an object whose "json" key holds a ChallengeStatusRequest. getJson
 * returns null when that key is absent, and toString lists the fields reflectively through
 * commons-lang ToStringBuilder.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.apache.commons.lang.builder.ToStringBuilder;

public class EntryResponse {
    @SerializedName("json")
    @Expose
    private ChallengeStatusRequest json = null;

    /**
     * Get json
     *
     * @return json
     */
    public ChallengeStatusRequest getJson() {
        return json;
    }

    public void setJson(ChallengeStatusRequest json) {
        this.json = json;
    }

    @Override
    public String toString()  {
        return ToStringBuilder.reflectionToString(this);
    }
}
