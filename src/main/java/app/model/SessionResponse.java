package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Envelope for a ChallengeAnswerRequest under "json"; getJson returns null when the key is absent.
 */
public class SessionResponse {

    @SerializedName("json")
    @Expose
    private ChallengeAnswerRequest json = null;

    /**
     * Get json
     *
     * @return json
     */
    public ChallengeAnswerRequest getJson() {
        return json;
    }

    public void setJson(ChallengeAnswerRequest json) {
        this.json = json;
    }

    @Override
    public String toString()  {
        return ToStringBuilder.reflectionToString(this);
    }
}
