/*
 * Carries one challenge's ids, credit and remaining time as a Gson-mapped JSON object, nested as
 * the challenge_data of a ChallengeEntry.
 */
package app.model;

import static com.syratix.app.common.Util.AppConstants.ERROR_STRING;
import static org.apache.commons.lang.builder.ToStringBuilder.reflectionToString;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChallengeData {
	/**
	 * Gson builds the object through the implicit no-arg constructor, so the -1 and ERROR_STRING
	 * initializers remain when a key is missing, and -1 marks a value never received.
	 */
	@Expose
	@SerializedName("challenger_id")
	private int challengerId = -1;
	@Expose
	@SerializedName("challenge_id")
	private int challengeId = -1;

	@Expose
	@SerializedName("credit")
	private int credit = -1;
	
	/**
	 * Kept as a raw string; nothing in this class parses it as a duration.
	 */
	@Expose
	@SerializedName("time_remaining")
	private String timeRemaining = ERROR_STRING;


	public int getChallengeId() {
		return challengeId;
	}
	
	public int getChallengerId() {
		return challengerId;
	}

	public int getCredit() {
		return credit;
	}

	public String getTimeRemaining() {
		return timeRemaining;
	}

	public void setChallengeId(int challengeId) {
		this.challengeId = challengeId;
	}
	
	public void setChallengerId(int challengerId) {
		this.challengerId = challengerId;
	}


	public void setCredit(int credit) {
		this.credit = credit;
	}


	public void setTimeRemaining(String timeRemaining) {
		this.timeRemaining = timeRemaining;
	}
	
	
	@Override
	public String toString() {
		return reflectionToString(this);
	}
}
