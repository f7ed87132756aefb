/*
 * Request body sending a user's last answer for a challenge, along with the user id and token,
 * under snake_case keys.
 */
package app.model;

import org.apache.commons.lang.builder.ToStringBuilder;

import com.syratix.app.common.Util.AppConstants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LastAnswerRequest{
	
	/**
	 * Unset ids and lastAnswer keep -1, and userToken keeps AppConstants.ERROR_STRING; Gson writes
	 * these values as they are rather than skipping them.
	 */
	@Expose
    @SerializedName("user_id")
    private int userId = -1 ;
	
	@Expose
    @SerializedName("challenge_id")
    private int challengeId = -1 ;
	
	/**
	 * lastAnswer is an int, so the answer travels as a JSON number.
	 */
	@Expose
    @SerializedName("last_answer")
    private int lastAnswer = -1 ;
	
	@Expose
    @SerializedName("user_token")
    private String userToken = AppConstants.ERROR_STRING ;

	
	public int getChallengeId() {
		return challengeId;
	}

	public int getLastAnswer() {
		return lastAnswer;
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

	public void setLastAnswer(int lastAnswer) {
		this.lastAnswer = lastAnswer;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	@Override
    public String toString() {
        // Prints every field, the token included.
        return ToStringBuilder.reflectionToString(this);
    }
}
