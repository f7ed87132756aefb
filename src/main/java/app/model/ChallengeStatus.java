package app.model;

import com.syratix.app.common.Util.AppConstants;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Status snapshot for a challenge.
 */
public class ChallengeStatus {

    @K0.c("user_status")
    @K0.a_2
    private int userStatus;
    
    @K0.c("credit")
    @K0.a_2
    private int credit = -1;
    
    @K0.c("gameData")
    @K0.a_2
    private String gameData = AppConstants.ERROR_STRING;
    
    @K0.c("challenge_id")
    @K0.a_2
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
