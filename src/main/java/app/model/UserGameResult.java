/*
 * Gson-mapped result for one user: a game score, team score, rank, user id and nickname, an id and
 * a value under syratix keys, a completion time as a string, and a nested GameRecord list. String
 * fields start blank and the list starts empty, so absent keys leave those values rather than
 * null, while ints fall back to 0. The accessors store and return references without copying them.
 */
package app.model;

import com.syratix.app.common.Util.AppConstants;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class UserGameResult {

    @SerializedName("game_score")
    private int game_score;
    @SerializedName("syratix_id")
    private int syratix_id;
    @SerializedName("syratix_value")
    private int syratix_value;
    @SerializedName("rank")
    private int rank;
    @SerializedName("team_score")
    private int team_score;
    /**
     * Raw text from JSON; no parsing or time-zone handling happens here.
     */
    @SerializedName("time_completed")
    private String time_completed = AppConstants.BLANK_STRING;
    @SerializedName("user_id")
    private int user_id;
    @SerializedName("user_nickname")
    private String user_nickname = AppConstants.BLANK_STRING;
    /**
     * The list the getter returns is this object's own, so edits made through it persist.
     */
    @SerializedName("resultLeaderBoardPartnersVOs")
    private ArrayList<GameRecord> resultLeaderBoardPartnersVOs = new ArrayList<GameRecord>();



    public int getGame_score() {
        return game_score;
    }

    public int getSyratix_id() {
        return syratix_id;
    }

    public int getSyratix_value() {
        return syratix_value;
    }

    public int getRank() {
        return rank;
    }

    public ArrayList<GameRecord> getResultLeaderBoardPartnersVOs() {
        return resultLeaderBoardPartnersVOs;
    }

    public int getTeam_score() {
        return team_score;
    }

    public String getTime_completed() {
        return time_completed;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setGame_score(int game_score) {
        this.game_score = game_score;
    }

    public void setSyratix_id(int syratix_id) {
        this.syratix_id = syratix_id;
    }

    public void setSyratix_value(int syratix_value) {
        this.syratix_value = syratix_value;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * The parameter is named users but holds GameRecord items. The list is stored as given, and a
     * null argument makes the getter return null.
     */
    public void setResultLeaderBoardPartnersVOs(ArrayList<GameRecord> users) {
        this.resultLeaderBoardPartnersVOs = users;
    }

    public void setTeam_score(int team_score) {
        this.team_score = team_score;
    }

    public void setTime_completed(String time_completed) {
        this.time_completed = time_completed;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }
}
