/*
 * Request body carrying a user id, a challenge id, the last answer and a user token, which Gson
 * writes under snake_case keys. Unset ints go out as -1 and the token as
 * AppConstants.ERROR_STRING.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.syratix.app.common.Util.AppConstants;

import org.apache.commons.lang.builder.ToStringBuilder;

public class ChallengeAnswerRequest {

    @SerializedName("user_id")
    @Expose
    private int userId = -1;

    @SerializedName("challenge_id")
    @Expose
    private int challengeId = -1;
    
    /**
     * Unlike the other string field this starts null, and by default Gson leaves null fields out
     * of the JSON it writes, so the last_answer key is absent until a value is set.
     */
    @SerializedName("last_answer")
    @Expose
    private String lastAnswer = null;

    @SerializedName("user_token")
    @Expose
    private String userToken = AppConstants.ERROR_STRING;
    
    public ChallengeAnswerRequest() {
    }
    
    public int getChallengeId() {
        return challengeId;
    }
    
    public String getLastAnswer() {
        return lastAnswer;
    }


    public int getUserId() {
        return userId;
    }

    public String getUserToken() {
        return userToken;
    }  
    
    public void setChallengeId( int challengeId ) {
        this.challengeId = challengeId;
    }
    

    public void setLastAnswer( String lastAnswer ) {
        this.lastAnswer = lastAnswer;
    }

    public void setUserId( int userId ) {
        this.userId = userId;
    }
    
    public void setUserToken( String userToken ) {
        this.userToken = userToken;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString( this );
    }



}
