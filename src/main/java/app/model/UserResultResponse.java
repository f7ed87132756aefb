package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Envelope for a RequestorInfo under "json"; getJson returns null when the key is absent.
 */
public class UserResultResponse {

    @SerializedName("json")
    @Expose
    private RequestorInfo json = null;

    /**
     * Get json
     *
     * @return json
     */
    public RequestorInfo getJson() {
        return json;
    }

    public void setJson(RequestorInfo json) {
        this.json = json;
    }

    @Override
    public String toString()  {
      return ToStringBuilder.reflectionToString(this);
    }
}
