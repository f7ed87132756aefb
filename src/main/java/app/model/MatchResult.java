/*
 * Groups a match's credit, its winner flag and the info objects for two users under Gson-mapped
 * keys.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * It has no toString override, so it prints as the default class name and hash.
 */
public class MatchResult {
	
	@Expose
	@SerializedName("credit")
	private int credit = -1;
	
	/**
	 * -1 remains when winner_flag is absent.
	 */
	@Expose
	@SerializedName("winner_flag")
	private int winnerFlag = -1;
	
	/**
	 * Both user parts start null and stay null if their key is missing.
	 */
	@Expose
	@SerializedName("currentuser_info")
	private UserSummary	currentuserInfo = null;
	
	@Expose
	@SerializedName("otheruser_info")
	private OtherUserInfo otheruserInfo = null;


	public int getCredit() {
		return credit;
	}

	public UserSummary getCurrentuserInfo() {
		return currentuserInfo;
	}

	public OtherUserInfo getOtheruserInfo() {
		return otheruserInfo;
	}

	public int getWinnerFlag() {
		return winnerFlag;
	}

	public void setCredit(int credit) {
		this.credit = credit;
	}

	public void setCurrentuserInfo(UserSummary currentuserInfo) {
		this.currentuserInfo = currentuserInfo;
	}

	public void setOtheruserInfo(OtherUserInfo otheruserInfo) {
		this.otheruserInfo = otheruserInfo;
	}

	public void setWinnerFlag(int winnerFlag) {
		this.winnerFlag = winnerFlag;
	}

	
}
