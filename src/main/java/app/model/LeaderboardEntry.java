/*
 * One ranked row that Gson reads from JSON: a score, nicknames, a rank number and change, an
 * avatar URL, a completion time as text, and a nested list of GameRecord. String fields start as
 * AppConstants.BLANK_STRING and the list starts empty, so missing keys leave blank or empty
 * values. The accessors store and return references without copying them.
 */
package app.model;

import com.syratix.app.common.Util.AppConstants;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class LeaderboardEntry{
    @SerializedName("game_score")
    private int game_score;
    @SerializedName("nicknames")
    private String nicknames = AppConstants.BLANK_STRING;
    @SerializedName("rank_change")
    private int rank_change;
    @SerializedName("rank_number")
    private int rank_number;
    @SerializedName("avatarURL")
    private String avatarURL = AppConstants.BLANK_STRING;
    /**
     * Kept as the raw string from JSON; nothing here parses it as a time.
     */
    @SerializedName("time_completed")
    private String time_completed = AppConstants.BLANK_STRING;
    @SerializedName("resultLeaderBoardPartnersVOs")
    private ArrayList<GameRecord> resultLeaderBoardPartnersVOs = new ArrayList<GameRecord>();



    public String getAvatarURL(){
        return avatarURL;
    }
    public int getGame_score(){
        return game_score;
    }
    public String getNicknames(){
        return nicknames;
    }
    public int getRank_change(){
        return rank_change;
    }
    public int getRank_number(){
        return rank_number;
    }
    public ArrayList<GameRecord> getResultLeaderBoardPartnersVOs(){
        return resultLeaderBoardPartnersVOs;

    }
    public String getTime_completed(){
        return time_completed;
    }

    public void setAvatarURL(String values ){
        this.avatarURL = values;
    }
    public void setGame_score(int values ){
        this.game_score = values;
    }
    public void setNicknames(String values ){
        this.nicknames = values;
    }
    public void setRank_change(int values ){
        this.rank_change = values;
    }
    public void setRank_number(int values ){
        this.rank_number= values;
    }
    /**
     * Replaces the list reference with the one given, so later changes to that list show up here.
     * Passing null makes the getter return null.
     */
    public void setResultLeaderBoardPartnersVOs(ArrayList<GameRecord> achievements){
        resultLeaderBoardPartnersVOs = achievements;
    }

    public void setTime_completed(String values ){
        this.time_completed = values;
    }
}
