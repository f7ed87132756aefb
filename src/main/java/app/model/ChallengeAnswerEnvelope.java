/*
 * Wraps a ChallengeInviteRequest under the JSON key "json", the single field Gson maps in this
 * envelope.
 */
package app.model;

import org.apache.commons.lang.builder.ToStringBuilder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChallengeAnswerEnvelope{

	   @Expose
	    @SerializedName("json")
	    private ChallengeInviteRequest json;

	    public ChallengeInviteRequest getJson() {
	        return json;
	    }

	    public void setJson(ChallengeInviteRequest json) {
	        this.json = json;
	    }

	    @Override
	    public String toString() {
	        // Lists this object's fields by reflection, so the inner request prints through its
	        // own toString.
	        return ToStringBuilder.reflectionToString(this);
	    }
	}
