/*
 * Envelope that Gson fills from an object whose "json" key holds a ChallengeScoreRequest. getJson
 * returns null when that key is absent, and toString lists the fields reflectively through
 * commons-lang ToStringBuilder.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.apache.commons.lang.builder.ToStringBuilder;

public class SummaryResponse {
    @SerializedName("json")
    @Expose
    private ChallengeScoreRequest json = null;

    /**
     * Get json
     *
     * @return json
     */
    public ChallengeScoreRequest getJson() {
        return json;
    }

    public void setJson(ChallengeScoreRequest json) {
        this.json = json;
    }

    @Override
    public String toString()  {
        return ToStringBuilder.reflectionToString(this);
    }
}
