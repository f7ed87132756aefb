/*
 * Gson-mapped leaderboard payload with two typed lists of LeaderboardEntry and
 * LeaderboardEntryExtended, one untyped list, a sponsor flag, a sponsor id and syratixID. Every
 * list starts empty, so a missing key leaves an empty list rather than null. The getters return
 * the stored lists themselves, so edits made through them change this object.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class LeaderboardData{

    @SerializedName("isSponsorQuestion")
    private boolean isSponsorQuestion = false;
    /**
     * Defaults to -1 when the key is absent, unlike syratixID, which falls back to 0.
     */
    @SerializedName("sponsor_id")
    private int sponsorID = -1;
    @SerializedName("getLeaderBoardTopThreeVOs")
    private ArrayList<LeaderboardEntry>getLeaderBoardTopThreeVOs = new ArrayList<LeaderboardEntry>();
    /**
     * This list is typed as Object, so Gson builds its elements as generic values, such as
     * LinkedTreeMap for objects and Double for numbers, not as model classes.
     */
    @SerializedName("getLeaderBoardAroundYouVOs")
    private ArrayList<Object> getLeaderBoardAroundYouVOs = new ArrayList<Object>() ;
    @SerializedName("getLeaderBoardTopTwentyfourVOs")
    private ArrayList<LeaderboardEntryExtended> getLeaderBoardTopTwentyfourVOs =  new ArrayList<LeaderboardEntryExtended>();
    @SerializedName("syratixID")
    private int syratixID;

    public ArrayList<Object>getGetLeaderBoardAroundYouVOs(){
        return getLeaderBoardAroundYouVOs;
    }
    public ArrayList<LeaderboardEntry> getGetLeaderBoardTopThreeVOs(){
        return getLeaderBoardTopThreeVOs;
    }
    public ArrayList<LeaderboardEntryExtended> getGetLeaderBoardTopTwentyfourVOs(){
        return getLeaderBoardTopTwentyfourVOs;
    }

    public int getSyratixID(){
        return syratixID;
    }
    public int getSponsorID(){
        return sponsorID;
    }

    public boolean isSponsorQuestion(){
        return isSponsorQuestion;
    }
    public void setGetLeaderBoardAroundYouVOs(ArrayList<Object> values ){
        this.getLeaderBoardAroundYouVOs = values;
    }
    public void setGetLeaderBoardTopThreeVOs(ArrayList<LeaderboardEntry> values ){
        this.getLeaderBoardTopThreeVOs = values;
    }
    public void setGetLeaderBoardTopTwentyfourVOs(ArrayList<LeaderboardEntryExtended> values ){
        this.getLeaderBoardTopTwentyfourVOs = values;
    }

    public void setSyratixID(int values ){
        this.syratixID = values;
    }
    public void setSponsorID(int values ){
        this.sponsorID = values;
    }
    public void setSponsorQuestion(boolean values ){
        this.isSponsorQuestion = values;
    }
}
