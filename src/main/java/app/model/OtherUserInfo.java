/*
 * Describes the other user in a MatchResult: id, full name, nickname, email, avatar URL and game
 * score, each bound to a JSON key by Gson.
 */
package app.model;

import static com.syratix.app.common.Util.AppConstants.ERROR_STRING;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * It has no toString override, unlike UserAccount and UserProfile, so its fields are not printed.
 */
public class OtherUserInfo {
	/**
	 * Gson builds the object through the implicit no-arg constructor, so the -1 and ERROR_STRING
	 * initializers remain when a key is missing.
	 */
	@Expose
	@SerializedName("user_id")
	private int userId = -1;
	@Expose
	@SerializedName("user_fullname")
	private String userFullname = ERROR_STRING;
	@Expose
	@SerializedName("user_nickname")
	private String userNickname = ERROR_STRING;
	@Expose
	@SerializedName("user_email")
	private String userEmail = ERROR_STRING;
	@Expose
	@SerializedName("avatarURL")
	private String avatarURL = ERROR_STRING;
	/**
	 * -1 marks a score never received, separate from a real score of 0.
	 */
	@Expose
	@SerializedName("game_score")
	private int gameScore = -1;

	public String getAvatarURL() {
		return avatarURL;
	}

	public int getGameScore() {
		return gameScore;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public String getUserFullname() {
		return userFullname;
	}

	public int getUserId() {
		return userId;
	}

	public String getUserNickname() {
		return userNickname;
	}

	public void setAvatarURL(String avatarURL) {
		this.avatarURL = avatarURL;
	}

	public void setGameScore(int gameScore) {
		this.gameScore = gameScore;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	public void setUserFullname(String userFullname) {
		this.userFullname = userFullname;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUserNickname(String userNickname) {
		this.userNickname = userNickname;
	}

}
