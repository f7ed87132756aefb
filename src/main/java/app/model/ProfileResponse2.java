package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Envelope carrying a RuleUpdateRequest under "json"; getJson returns null when the response omits
 * that key.
 */
public class ProfileResponse2 {

    @SerializedName("json")
    @Expose
    private RuleUpdateRequest json = null;

    /**
     * Get json
     *
     * @return json
     */
    public RuleUpdateRequest getJson() {
        return json;
    }

    public void setJson(RuleUpdateRequest json) {
        this.json = json;
    }


    @Override
    public String toString()  {
        return ToStringBuilder.reflectionToString(this);
    }
}
