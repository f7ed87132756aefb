/*
 * Request body carrying a user id, a challenge id and a user token under the keys "user_id",
 * "challenge_id" and "user_token".
 */
package app.model;

import org.apache.commons.lang.builder.ToStringBuilder;

import com.syratix.app.common.Util.AppConstants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChallengeStatusRequest {
	
	/**
	 * Fields start at -1 or AppConstants.ERROR_STRING, and Gson writes them even when unset, since
	 * none of the three is null by default.
	 */
	@Expose
    @SerializedName("user_id")
    private int userId = -1 ;
	
	@Expose
    @SerializedName("challenge_id")
    private int challengeId = -1 ;
	
	@Expose
    @SerializedName("user_token")
    private String userToken = AppConstants.ERROR_STRING ;

	
	public int getChallengeId() {
		return challengeId;
	}

	public int getUserId() {
		return userId;
	}

	public String getUserToken() {
		return userToken;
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
        // The printed form includes the token along with the ids.
        return ToStringBuilder.reflectionToString(this);
    }
}
