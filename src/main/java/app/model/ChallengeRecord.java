package app.model;

import com.syratix.app.common.Util.AppConstants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping for one challenge row. The -1 and ERROR_STRING initialisers remain whenever a key
 * is absent, so they mark fields the server did not send.
 */
public class ChallengeRecord {
	
	/**
	 * Times are kept as the server's strings; no format is checked here.
	 */
	@Expose
	@SerializedName("time_created")
	private String timeCreated = AppConstants.ERROR_STRING;
	
	/**
	 * For these int fields a JSON null leaves -1 in place, because Gson does not assign null to a
	 * primitive. A non-numeric value fails the whole parse instead.
	 */
	@Expose
	@SerializedName("credit")
	private int credit = -1;
	
	@Expose
	@SerializedName("challenger_id")
	private int challengerId = -1;
	
	@Expose
	@SerializedName("winner_flag")
	private int winnerFlag = -1;

	@Expose
	@SerializedName("challenged_id")
	private int challengedId = -1;
	
	@Expose
	@SerializedName("last_updated")
	private String lastUpdated = AppConstants.ERROR_STRING;
	
	@Expose
	@SerializedName("time_remaining")
	private String timeRemaining = AppConstants.ERROR_STRING;
	
	@Expose
	@SerializedName("challenge_id")
	private int challengeId = -1;
	
	@Expose
	@SerializedName("has_challenged")
	private int hasChallenged = -1;
	
	/**
	 * @return the challengeId
	 */
	public int getChallengeId() {
		return challengeId;
	}

	/**
	 * @return the challengedId
	 */
	public int getChallengedId() {
		return challengedId;
	}

	/**
	 * @return the challengerId
	 */
	public int getChallengerId() {
		return challengerId;
	}

	/**
	 * @return the credit
	 */
	public int getCredit() {
		return credit;
	}

	/**
	 * @return the hasChallenged
	 */
	public int getHasChallenged() {
		return hasChallenged;
	}

	/**
	 * @return the lastUpdated
	 */
	public String getLastUpdated() {
		return lastUpdated;
	}

	/**
	 * @return the timeCreated
	 */
	public String getTimeCreated() {
		return timeCreated;
	}

	/**
	 * @return the timeRemaining
	 */
	public String getTimeRemaining() {
		return timeRemaining;
	}

	/**
	 * @return the winnerFlag
	 */
	public int getWinnerFlag() {
		return winnerFlag;
	}

	/**
	 * @param challengeId the challengeId to set
	 */
	public void setChallengeId(int challengeId) {
		this.challengeId = challengeId;
	}

	/**
	 * @param challengedId the challengedId to set
	 */
	public void setChallengedId(int challengedId) {
		this.challengedId = challengedId;
	}

	/**
	 * @param challengerId the challengerId to set
	 */
	public void setChallengerId(int challengerId) {
		this.challengerId = challengerId;
	}

	/**
	 * @param credit the credit to set
	 */
	public void setCredit(int credit) {
		this.credit = credit;
	}

	/**
	 * @param hasChallenged the hasChallenged to set
	 */
	public void setHasChallenged(int hasChallenged) {
		this.hasChallenged = hasChallenged;
	}

	/**
	 * @param lastUpdated the lastUpdated to set
	 */
	public void setLastUpdated(String lastUpdated) {
		this.lastUpdated = lastUpdated;
	}

	/**
	 * @param timeCreated the timeCreated to set
	 */
	public void setTimeCreated(String timeCreated) {
		this.timeCreated = timeCreated;
	}

	/**
	 * @param timeRemaining the timeRemaining to set
	 */
	public void setTimeRemaining(String timeRemaining) {
		this.timeRemaining = timeRemaining;
	}

	/**
	 * @param winnerFlag the winnerFlag to set
	 */
	public void setWinnerFlag(int winnerFlag) {
		this.winnerFlag = winnerFlag;
	}

	
}
