/*
 * Gson-mapped status of one challenge: the user's status code, a credit amount, a gameData string
 * and the challenge id. Missing keys keep the field defaults because Gson goes through the no-arg
 * constructor.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.syratix.app.common.Util.AppConstants;

import org.apache.commons.lang.builder.ToStringBuilder;

public class ChallengeStatus {

    /**
     * Unlike the other ints this has no -1 default, so a missing user_status reads as 0.
     */
    @SerializedName("user_status")
    @Expose
    private int userStatus;
    
    @SerializedName("credit")
    @Expose
    private int credit = -1;
    
    /**
     * The game data arrives as one string; callers must parse any structure inside it.
     */
    @SerializedName("gameData")
    @Expose
    private String gameData = AppConstants.ERROR_STRING;
    
    @SerializedName("challenge_id")
    @Expose
    private int challengeId = -1;
    
    public ChallengeStatus() {
    }
    
    public int getChallengeId() {
        return challengeId;
    }

    public int getCredit() {
        return credit;
    }
    
    public String getGameData() {
        return gameData;
    }
    
    public int getUserStatus() {
        return userStatus;
    }
    
    public void setChallengeId( int challengeId ) {
        this.challengeId = challengeId;
    }

    public void setCredit( int credit ) {
        this.credit = credit;
    }
    
    public void setGameData( String gameData ) {
        this.gameData = gameData;
    }
    
    public void setUserStatus( int userStatus ) {
        this.userStatus = userStatus;
    }
    

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
