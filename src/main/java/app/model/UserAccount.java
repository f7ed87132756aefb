/*
 * Holds a user's id, full name, nickname, email, phone and avatar URL as Gson-mapped JSON fields.
 * It is the fullest of the user shapes here: UserProfile keeps only the id, full name and avatar,
 * and OtherUserInfo swaps the phone for a game score.
 */
package app.model;

import static com.syratix.app.common.Util.AppConstants.ERROR_STRING;
import static org.apache.commons.lang.builder.ToStringBuilder.reflectionToString;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserAccount {
	/**
	 * Each field has a fallback, -1 or ERROR_STRING, that stays when its key is absent from the
	 * JSON.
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
	@SerializedName("user_phone")
	private String userPhone = ERROR_STRING;
	@Expose
	@SerializedName("avatarURL")
	private String avatarURL = ERROR_STRING;

	public String getAvatarURL() {
		return avatarURL;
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

	public String getUserPhone() {
		return userPhone;
	}

	public void setAvatarURL(String avatarURL) {
		this.avatarURL = avatarURL;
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

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	/**
	 * reflectionToString lists every field by name, the email and phone included.
	 */
	@Override
	public String toString() {
		return reflectionToString(this);
	}

}
