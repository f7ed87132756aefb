/*
 * Pairs a ChallengeRecord with a UserProfile3 under the challenge_data and user_info keys, the
 * same key layout ChallengeEntry uses with other types.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChallengeDetail {

	/**
	 * Both parts start null and stay null if their key is missing.
	 */
	@Expose
	@SerializedName("challenge_data")
	private ChallengeRecord challengeData = null;
	
	@Expose
	@SerializedName("user_info")
	private UserProfile3 userInfo = null;
	
	
	
	
	public ChallengeRecord getChallengeData() {
		return challengeData;
	}
	
	public UserProfile3 getUserInfo() {
		return userInfo;
	}
	
	public void setChallengeData(ChallengeRecord challengeData) {
		this.challengeData = challengeData;
	}
	
	public void setUserInfo(UserProfile3 userInfo) {
		this.userInfo = userInfo;
	}
	
	
}
