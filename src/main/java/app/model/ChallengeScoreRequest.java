/*
 * Request body pairing a user and a challenge with a current score, a last answer and a user
 * token, under the snake_case keys Gson writes.
 */
package app.model;

import org.apache.commons.lang.builder.ToStringBuilder;

import com.syratix.app.common.Util.AppConstants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChallengeScoreRequest {
	
	/**
	 * Every field starts at -1 or AppConstants.ERROR_STRING; none is null, so Gson writes an unset
	 * field with its placeholder instead of omitting it.
	 */
	@Expose
    @SerializedName("user_id")
    private int userId = -1 ;
	
	@Expose
    @SerializedName("challenge_id")
    private int challengeId = -1 ;
	
	/**
	 * currentScore and lastAnswer both start at -1, so a zero here came from a setter or from
	 * parsed JSON, never from the default.
	 */
	@Expose
    @SerializedName("current_score")
    private int currentScore = -1 ;
	
	@Expose
    @SerializedName("last_answer")
    private int lastAnswer = -1 ;
	
	@Expose
    @SerializedName("user_token")
    private String userToken = AppConstants.ERROR_STRING ;

	
	public int getChallengeId() {
		return challengeId;
	}

	public int getCurrentScore() {
		return currentScore;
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

	public void setCurrentScore(int currentScore) {
		this.currentScore = currentScore;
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
        return ToStringBuilder.reflectionToString(this);
    }
}
