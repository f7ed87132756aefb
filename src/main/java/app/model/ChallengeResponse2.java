/*
 * Models the reply for one challenge: its id, credit, user status, a game payload string and error
 * fields, each mapped by Gson from a JSON key. The field initializers are the fallbacks that
 * remain when a key is missing.
 */
package app.model;

import static com.syratix.app.common.Util.AppConstants.BLANK_STRING;
import static com.syratix.app.common.Util.AppConstants.ERROR_STRING;
import static org.apache.commons.lang.builder.ToStringBuilder.reflectionToString;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChallengeResponse2 {

	@Expose
	@SerializedName("challenge_id")
	private int challengeId = -1;

	
	/**
	 * Unlike the other numbers it has no -1 default, so a missing user_status reads as 0.
	 */
	@Expose
	@SerializedName("user_status")
	private int userStatusCode;
	
	
	@Expose
	@SerializedName("credit")
	private int credit = -1;

	@Expose
	@SerializedName("gameData")
	private String gameData = ERROR_STRING;
	
	@Expose
	@SerializedName("errorCode")
	private String errorCode = BLANK_STRING;

	/**
	 * The key starts with a capital E, so the JSON must spell it exactly ErrorMessage to fill this
	 * field.
	 */
	@Expose
	@SerializedName("ErrorMessage")
	private String errorMessage = BLANK_STRING;
	
	/**
	 * Kept as a String, not a boolean, so callers compare its text.
	 */
	@Expose
	@SerializedName("isMandatory")
	private String isMandatory = BLANK_STRING;
	
	
	public int getChallengeId() {
		return challengeId;
	}

	public int getCredit() {
		return credit;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getGameData() {
		return gameData;
	}

	public String getIsMandatory() {
		return isMandatory;
	}

	public int getUserStatusCode() {
		return userStatusCode;
	}

	public void setChallengeId(int challengeId) {
		this.challengeId = challengeId;
	}

	public void setCredit(int credit) {
		this.credit = credit;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setGameData(String gameData) {
		this.gameData = gameData;
	}

	public void setIsMandatory(String isMandatory) {
		this.isMandatory = isMandatory;
	}

	public void setUserStatusCode(int userStatusCode) {
		this.userStatusCode = userStatusCode;
	}

	@Override
	public String toString() {
		return reflectionToString(this);
	}

	

	
}
