/*
 * Holds three notification counts that Gson reads from or writes to JSON, each field bound to a
 * snake_case key through @SerializedName.
 */
package app.model;

import static org.apache.commons.lang.builder.ToStringBuilder.reflectionToString;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChallengeCounts {

	/**
	 * None of the counts has an initializer, so a missing key leaves it at 0, the same as a real
	 * zero; nothing ties totalCount to the other two.
	 */
	@Expose
	@SerializedName("total_count")
	private int totalCount;

	@Expose
	@SerializedName("challenge_count")
	private int challengeCount;

	@Expose
	@SerializedName("invite_count")
	private int inviteCount;

	public int getChallengeCount() {
		return challengeCount;
	}

	public int getInviteCount() {
		return inviteCount;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setChallengeCount(int challengeCount) {
		this.challengeCount = challengeCount;
	}

	public void setInviteCount(int inviteCount) {
		this.inviteCount = inviteCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	@Override
	public String toString() {
		return reflectionToString(this);
	}

}
