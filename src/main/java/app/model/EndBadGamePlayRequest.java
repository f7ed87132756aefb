package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Request body that identifies the user under the "json" key, as endBadGamePlay takes it.
 */
public class EndBadGamePlayRequest {

    @Expose
    @SerializedName("json")
    private UserRequest json;

    public void setJson(UserRequest json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
