/*
 * Carries the two typed ranking lists of LeaderboardData under the same keys, plus syratixID,
 * without the sponsor fields or the untyped list. Both lists start empty, so absent keys give
 * empty lists, and the getters return the stored lists rather than copies.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class LeaderboardSummary {

    @SerializedName("getLeaderBoardTopThreeVOs")
    private ArrayList<LeaderboardEntry>getLeaderBoardTopThreeVOs = new ArrayList<LeaderboardEntry>();

    @SerializedName("getLeaderBoardTopTwentyfourVOs")
    private ArrayList<LeaderboardEntryExtended> getLeaderBoardTopTwentyfourVOs =  new ArrayList<LeaderboardEntryExtended>();
    /**
     * This field has no initializer, so an absent key leaves it at 0.
     */
    @SerializedName("syratixID")
    private int syratixID;


    public ArrayList<LeaderboardEntry> getGetLeaderBoardTopThreeVOs(){
        return getLeaderBoardTopThreeVOs;
    }
    public ArrayList<LeaderboardEntryExtended> getGetLeaderBoardTopTwentyfourVOs(){
        return getLeaderBoardTopTwentyfourVOs;
    }

    public int getSyratixID(){
        return syratixID;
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

}
