/*
 * Holds the same JSON-mapped row fields as LeaderboardEntry under the same keys, as a separate
 * type used by the getLeaderBoardTopTwentyfourVOs lists. String fields start blank and the
 * GameRecord list starts empty, so missing keys leave blank or empty values.
 */
package app.model;

import com.syratix.app.common.Util.AppConstants;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public  class LeaderboardEntryExtended {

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
    @SerializedName("time_completed")
    private String time_completed = AppConstants.BLANK_STRING;
    @SerializedName("resultLeaderBoardPartnersVOs")
    private ArrayList<GameRecord> resultLeaderBoardPartnersVOs = new ArrayList<GameRecord>();



    /**
     * Explicit no-argument constructor. Gson uses it when it is present, so the field initializers
     * run and the blank and empty defaults apply.
     */
    public LeaderboardEntryExtended(){

    }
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
    /**
     * Returns the stored list itself, so a caller that adds or removes items changes this entry.
     */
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
     * Stores the given reference without copying it. A null argument makes the getter return null.
     */
    public void setResultLeaderBoardPartnersVOs(ArrayList<GameRecord> achievements){
        resultLeaderBoardPartnersVOs = achievements;
    }

    public void setTime_completed(String values ){
        this.time_completed = values;
    }
}
