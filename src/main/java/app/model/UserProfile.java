/*
 * Holds the short form of a user (id, full name and avatar URL), which ChallengeEntry uses as its
 * user_info.
 */
package app.model;

import static com.syratix.app.common.Util.AppConstants.ERROR_STRING;
import static org.apache.commons.lang.builder.ToStringBuilder.reflectionToString;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserProfile {
	/**
	 * The -1 and ERROR_STRING defaults remain when Gson finds no matching key, so test userId
	 * against -1 before relying on the record.
	 */
	@Expose
	@SerializedName("user_id")
	private int userId = -1;
	@Expose
	@SerializedName("user_fullname")
	private String userFullname = ERROR_STRING;
	@Expose
	@SerializedName("avatarURL")
	private String avatarURL = ERROR_STRING;

	public String getAvatarURL() {
		return avatarURL;
	}

	public String getUserFullname() {
		return userFullname;
	}

	public int getUserId() {
		return userId;
	}

	public void setAvatarURL(String avatarURL) {
		this.avatarURL = avatarURL;
	}

	public void setUserFullname(String userFullname) {
		this.userFullname = userFullname;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
	
	
	/**
	 * Prints all three fields by reflection.
	 */
	@Override
	public String toString() {
		return reflectionToString(this);
	}

}
