package app.model;

import com.syratix.app.common.Util.AppConstants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping for a user's profile. Each field starts at -1 or ERROR_STRING, and that value
 * remains when the server omits the key. Check for those defaults before displaying or reusing a
 * value.
 */
public class UserProfile3 {

	@Expose
	@SerializedName("user_email")
	private String userEmail = AppConstants.ERROR_STRING;

	@Expose
	@SerializedName("user_id")
	private int userId = -1;

	/**
	 * The key is camel-case "avatarURL", unlike the snake_case keys beside it, so keep the
	 * annotation exact.
	 */
	@Expose
	@SerializedName("avatarURL")
	private String avatarURL = AppConstants.ERROR_STRING;

	@Expose
	@SerializedName("user_fullname")
	private String userFullname = AppConstants.ERROR_STRING;

	@Expose
	@SerializedName("user_nickname")
	private String userNickname = AppConstants.ERROR_STRING;

	@Expose
	@SerializedName("user_phone")
	private String userPhone = AppConstants.ERROR_STRING;

	/**
	 * @return the avatarURL
	 */
	public String getAvatarURL() {
		return avatarURL;
	}

	/**
	 * @return the userEmail
	 */
	public String getUserEmail() {
		return userEmail;
	}

	/**
	 * @return the userFullname
	 */
	public String getUserFullname() {
		return userFullname;
	}

	/**
	 * @return the userId
	 */
	public int getUserId() {
		return userId;
	}

	/**
	 * @return the userNickname
	 */
	public String getUserNickname() {
		return userNickname;
	}

	/**
	 * @return the userPhone
	 */
	public String getUserPhone() {
		return userPhone;
	}

	/**
	 * @param avatarURL the avatarURL to set
	 */
	public void setAvatarURL(String avatarURL) {
		this.avatarURL = avatarURL;
	}

	/**
	 * @param userEmail the userEmail to set
	 */
	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	/**
	 * @param userFullname the userFullname to set
	 */
	public void setUserFullname(String userFullname) {
		this.userFullname = userFullname;
	}

	/**
	 * @param userId the userId to set
	 */
	public void setUserId(int userId) {
		this.userId = userId;
	}

	/**
	 * @param userNickname the userNickname to set
	 */
	public void setUserNickname(String userNickname) {
		this.userNickname = userNickname;
	}

	/**
	 * @param userPhone the userPhone to set
	 */
	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

}
