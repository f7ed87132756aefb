package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Envelope for a RuleAcceptRequest under "json"; getJson returns null when the key is absent.
 */
public class UserResultResponse {

    @SerializedName("json")
    @Expose
    private RuleAcceptRequest json = null;

    /**
     * Get json
     *
     * @return json
     */
    public RuleAcceptRequest getJson() {
        return json;
    }

    public void setJson(RuleAcceptRequest json) {
        this.json = json;
    }

    @Override
    public String toString()  {
      return ToStringBuilder.reflectionToString(this);
    }
}
