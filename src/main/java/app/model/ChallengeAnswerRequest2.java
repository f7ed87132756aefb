/*
 * Request body that Gson builds from four fields under snake_case keys. Each field starts at -1 or
 * AppConstants.ERROR_STRING, so a field the caller never sets is still written with that
 * placeholder rather than left out.
 */
package app.model;

import org.apache.commons.lang.builder.ToStringBuilder;

import com.syratix.app.common.Util.AppConstants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChallengeAnswerRequest2 {
	
	@Expose
    @SerializedName("challenge_id")
    private int challengeId = -1 ;
	
	@Expose
    @SerializedName("user_id")
    private int userId = -1 ;
	
	/**
	 * The Java name challangeStatus differs from its key "challenge_response"; JSON uses only the
	 * key, so renaming the field leaves the wire format unchanged.
	 */
	@Expose
    @SerializedName("challenge_response")
    private int challangeStatus = -1 ;
	
	@Expose
    @SerializedName("user_token")
    private String userToken = AppConstants.ERROR_STRING ;

	
	public int getChallangeStatus() {
		return challangeStatus;
	}
	
	public int getChallengeId() {
		return challengeId;
	}

	public int getUserId() {
		return userId;
	}

	public String getUserToken() {
		return userToken;
	}

	public void setChallangeStatus(int challangeStatus) {
		this.challangeStatus = challangeStatus;
	}

	public void setChallengeId(int challengeId) {
		this.challengeId = challengeId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	@Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
