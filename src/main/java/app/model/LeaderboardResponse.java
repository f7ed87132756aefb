/*
 * Envelope that Gson fills from an object whose "json" key holds a LastAnswerRequest. getJson
 * returns null when that key is absent, and toString lists the fields reflectively through
 * commons-lang ToStringBuilder.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.apache.commons.lang.builder.ToStringBuilder;

public class LeaderboardResponse {

    @SerializedName("json")
    @Expose
    private LastAnswerRequest json = null;

    /**
     * Get json
     *
     * @return json
     */
    public LastAnswerRequest getJson() {
        return json;
    }

    public void setJson(LastAnswerRequest json) {
        this.json = json;
    }

    @Override
    public String toString()  {
        return ToStringBuilder.reflectionToString(this);
    }
}
