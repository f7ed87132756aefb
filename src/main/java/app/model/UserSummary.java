/*
 * Gson data object for a short user record: id, full name, nickname, email, avatar URL and game
 * score, each with @Expose. The no-arg constructor fills every field with a sentinel first, so any
 * key the JSON leaves out keeps it.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syratix.app.common.Util.AppConstants;

public class UserSummary {
    @Expose
    @SerializedName("user_id")
    private int userId;

    @Expose
    @SerializedName("user_fullname")
    private String userFullname;

    @Expose
    @SerializedName("user_nickname")
    private String userNickname;

    @Expose
    @SerializedName("user_email")
    private String userEmail;

    @Expose
    @SerializedName("avatarURL")
    private String avatarURL;

    /**
     * game_score is held as text, not a number, so any numeric use needs parsing.
     */
    @Expose
    @SerializedName("game_score")
    private String gameScore;

    public UserSummary() {
        // userId starts at -1 and every String at AppConstants.ERROR_STRING, so a field missing
        // from the JSON comes back as these values instead of null.
        userId = -1;
        userFullname = AppConstants.ERROR_STRING;
        userNickname = AppConstants.ERROR_STRING;
        userEmail = AppConstants.ERROR_STRING;
        avatarURL = AppConstants.ERROR_STRING;
        gameScore = AppConstants.ERROR_STRING;
    }

    public String getAvatarURL() {
        return avatarURL;
    }

    public String getGameScore() {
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

    public void setGameScore(String gameScore) {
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
