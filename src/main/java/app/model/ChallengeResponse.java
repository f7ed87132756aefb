/*
 * Gson envelope holding a success flag, a message and a ChallengeResponse2 payload.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.syratix.app.common.Util.AppConstants;

import org.apache.commons.lang.builder.ToStringBuilder;

public class ChallengeResponse {
    @SerializedName("response")
    @Expose
    private boolean response = false;

    @SerializedName("message")
    @Expose
    private String message = AppConstants.ERROR_STRING;

    @SerializedName("json")
    @Expose
    private ChallengeResponse2 json;

    public ChallengeResponse2 getJson() {
        return json;
    }

    public String getMessage() {
        return message;
    }

    public boolean isResponse() {
        return response;
    }

    public void setJson( ChallengeResponse2 json ) {
        this.json = json;
    }

    public void setMessage( String message ) {
        this.message = message;
    }

    public void setResponse( boolean response ) {
        this.response = response;
    }

    @Override
    public String toString() {
        // reflectionToString prints the payload through the payload's own toString.
        return ToStringBuilder.reflectionToString( this );
    }
}
