/*
 * Envelope that Gson fills from an object whose "json" key holds a CoinsRequest. getJson returns
 * null when that key is absent, and toString lists the fields reflectively through commons-lang
 * ToStringBuilder.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.apache.commons.lang.builder.ToStringBuilder;

public class LoanResponse {

    @SerializedName("json")
    @Expose
    private CoinsRequest json = null;

    /**
     * Get json
     *
     * @return json
     */
    public CoinsRequest getJson() {
        return json;
    }

    public void setJson(CoinsRequest json) {
        this.json = json;
    }

    @Override
    public String toString()  {
        return ToStringBuilder.reflectionToString(this);
    }
}
