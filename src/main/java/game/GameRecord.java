/*
 * Holds one leaderboard row that Gson reads from JSON. The seven annotated fields are filled from
 * the server's names given in SerializedName. rankingNumber has no annotation and is set
 * afterwards through its setter. The server fields have only getters, so after parsing, a row can
 * change only its rank.
 */
package game;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * One team of the game leaderboard (getGameLeaderboardCurrent/Previous): the player and two
 * partners with the team's score. The rank is worked out by the app from the order of the list.
 */
public class GameRecord {

    /**
     * Expose matters only when the Gson in use is built with excludeFieldsWithoutExposeAnnotation.
     * In that case rankingNumber, which lacks it, is neither read nor written.
     */
    @Expose
    @SerializedName("team_score")
    private int teamScore;

    @Expose
    @SerializedName("user_nickname")
    private String userNickname;

    @Expose
    @SerializedName("avatarURL")
    private String avatarURL;

    @Expose
    @SerializedName("partner1_user_nickname")
    private String partner1UserNickname;

    @Expose
    @SerializedName("partner1_avatarURL")
    private String partner1AvatarURL;

    @Expose
    @SerializedName("partner2_user_nickname")
    private String partner2UserNickname;

    @Expose
    @SerializedName("partner2_avatarURL")
    private String partner2AvatarURL;

    /**
     * Stays 0 until setRankingNumber is called.
     */
    private int rankingNumber;

    public int getTeamScore() {
        return teamScore;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public String getAvatarURL() {
        return avatarURL;
    }

    public String getPartner1UserNickname() {
        return partner1UserNickname;
    }

    public String getPartner1AvatarURL() {
        return partner1AvatarURL;
    }

    public String getPartner2UserNickname() {
        return partner2UserNickname;
    }

    public String getPartner2AvatarURL() {
        return partner2AvatarURL;
    }

    public int getRankingNumber() {
        return rankingNumber;
    }

    public void setRankingNumber(int rankingNumber) {
        this.rankingNumber = rankingNumber;
    }

    @Override
    public String toString() {
        // Reflection prints every field, the rank included, which is useful in log output.
        return ToStringBuilder.reflectionToString(this);
    }
}
