package app.model;

import K0.a_2;
import K0.c;
import com.syratix.app.common.Util.AppConstants;

/**
 * Lightweight user record in which every field starts at a sentinel.
 */
public class UserSummary {
    @a_2
    @c("user_id")
    private int userId;

    @a_2
    @c("user_fullname")
    private String userFullname;

    @a_2
    @c("user_nickname")
    private String userNickname;

    @a_2
    @c("user_email")
    private String userEmail;

    @a_2
    @c("avatarURL")
    private String avatarURL;

    /**
     * Held as a String, so scores compare as text unless parsed; "100" sorts before "99".
     */
    @a_2
    @c("game_score")
    private String gameScore;

    /**
     * userId starts at -1 and each string at AppConstants.ERROR_STRING, not null. Check against
     * these values to tell an unfilled summary from a real one.
     */
    public UserSummary() {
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
