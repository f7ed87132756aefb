package app.model;

import com.syratix.app.common.Util.AppConstants;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Envelope carrying a ChallengeList2 payload.
 */
public class ChallengeResponse {
    @K0.c("response")
    @K0.a_2
    private boolean response = false;

    @K0.c("message")
    @K0.a_2
    private String message = AppConstants.ERROR_STRING;

    @K0.c("json")
    @K0.a_2
    private ChallengeList2 json;

    public ChallengeList2 getJson() {
        return json;
    }

    public String getMessage() {
        return message;
    }

    public boolean isResponse() {
        return response;
    }

    public void setJson( ChallengeList2 json ) {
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
        return ToStringBuilder.reflectionToString( this );
    }
}
