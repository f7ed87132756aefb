/*
 * Wraps the list of ChallengeEntry items and the ChallengeCounts that Gson reads from the
 * new_challenges and challenge_noti_count keys.
 */
package app.model;

import static org.apache.commons.lang.builder.ToStringBuilder.reflectionToString;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ChallengeList {

	/**
	 * Starts as an empty ArrayList, so a missing new_challenges key leaves an empty list rather
	 * than null.
	 */
	@Expose
	@SerializedName("new_challenges")
	private List<ChallengeEntry> getUserChallengeVOs = new ArrayList<ChallengeEntry>();
	
	@Expose
	@SerializedName("challenge_noti_count")
	private ChallengeCounts challenge_noti_count = null;

	public ChallengeCounts getChallenge_noti_count() {
		return challenge_noti_count;
	}

	public List<ChallengeEntry> getGetUserChallengeVOs() {
		return getUserChallengeVOs;
	}

	public void setChallenge_noti_count(ChallengeCounts challenge_noti_count) {
		this.challenge_noti_count = challenge_noti_count;
	}

	/**
	 * Stores the caller's list reference as is, so later changes to that list show through the
	 * getter.
	 */
	public void setGetUserChallengeVOs(List<ChallengeEntry> getUserChallengeVOs) {
		this.getUserChallengeVOs = getUserChallengeVOs;
	}

	
	@Override
	public String toString() {
		return reflectionToString(this);
	}
	
}
