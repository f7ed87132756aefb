/*
 * Holds one notification's id, text, avatar URL, type and counters as Gson-mapped JSON fields.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Notification {

	/**
	 * It has no initializer, so a missing notificationId reads as 0.
	 */
	@Expose
	@SerializedName("notificationId")
	private long notificationId;

	@Expose
	@SerializedName("avatarURL")
	private String avatarURL;

	@Expose
	@SerializedName("text")
	private String text;

	@Expose
	@SerializedName("type")
	private int type;

	@Expose
	@SerializedName("totalQF")
	private int totalQF;

	/**
	 * badge and pending default to -1 so that a missing key differs from a real count of 0, while
	 * type and totalQF fall back to 0.
	 */
	@Expose
	@SerializedName("badge")
	private int badge = -1;

	/**
	 * pending is filled from the challenge_count key, the same key ChallengeCounts maps to
	 * challengeCount.
	 */
	@Expose
	@SerializedName("challenge_count")
	private int pending = -1;

	public String getAvatarURL() {
		return avatarURL;
	}

	public int getBadge() {
		return badge;
	}

	public long getNotificationId() {
		return notificationId;
	}

	public int getPending() {
		return pending;
	}

	public String getText() {
		return text;
	}

	public int getTotalQF() {
		return totalQF;
	}

	public int getType() {
		return type;
	}

	public void setAvatarURL(String avatarURL) {
		this.avatarURL = avatarURL;
	}

	public void setBadge(int badge) {
		this.badge = badge;
	}

	public void setNotificationId(long notificationId) {
		this.notificationId = notificationId;
	}

	public void setPending(int pending) {
		this.pending = pending;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTotalQF(int totalQF) {
		this.totalQF = totalQF;
	}

	public void setType(int type) {
		this.type = type;
	}

}
