/*
 * Envelope that Gson fills from an object whose "json" key holds a ChallengeAnswerRequest2.
 * getJson returns null when that key is absent, and toString lists the fields reflectively through
 * commons-lang ToStringBuilder.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.apache.commons.lang.builder.ToStringBuilder;

public class GameStateResponse {

    @SerializedName("json")
    @Expose
    private ChallengeAnswerRequest2 json = null;

    /**
     * Get json
     *
     * @return json
     */
    public ChallengeAnswerRequest2 getJson() {
        return json;
    }

    public void setJson(ChallengeAnswerRequest2 json) {
        this.json = json;
    }

    @Override
    public String toString()  {
        return ToStringBuilder.reflectionToString(this);
    }
}
