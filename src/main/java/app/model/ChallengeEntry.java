/*
 * Joins one ChallengeData with a UserProfile; ChallengeList keeps a list of these entries under
 * new_challenges.
 */
package app.model;

import static org.apache.commons.lang.builder.ToStringBuilder.reflectionToString;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChallengeEntry {
	
	/**
	 * Either part stays null when its key is absent from the JSON.
	 */
	@Expose
	@SerializedName("challenge_data")
	private ChallengeData challengeData = null;
	
	@Expose
	@SerializedName("user_info")
	private UserProfile userInfo = null;
	
	public ChallengeData getChallengeData() {
		return challengeData;
	}
	
	public UserProfile getUserInfo() {
		return userInfo;
	}
	
	public void setChallengeData(ChallengeData challengeData) {
		this.challengeData = challengeData;
	}
	
	public void setUserInfo(UserProfile userInfo) {
		this.userInfo = userInfo;
	}
	
	
	/**
	 * Each nested part is printed through its own reflection-based toString.
	 */
	@Override
	public String toString() {
		return reflectionToString(this);
	}	
	
}
