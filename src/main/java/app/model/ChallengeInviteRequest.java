/*
 * Request body naming the inviting user, the challenged person's email and phone, and a user
 * token. Gson writes each field under its @SerializedName key. A field never set goes out with its
 * default, which is -1 for the id and AppConstants.ERROR_STRING for the strings, so both contact
 * keys are sent even when only one was filled in.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.syratix.app.common.Util.AppConstants;

import org.apache.commons.lang.builder.ToStringBuilder;

public class ChallengeInviteRequest {

    @SerializedName("user_id")
    @Expose
    private int userId = -1;

    @SerializedName("challenged_email")
    @Expose
    private String challengedEmail = AppConstants.ERROR_STRING;

    @SerializedName("challenged_phone")
    @Expose
    private String challengedPhone = AppConstants.ERROR_STRING;
    
    @SerializedName("user_token")
    @Expose
    private String userToken = AppConstants.ERROR_STRING;
    
    public ChallengeInviteRequest() {
    }
    
    public String getChallengedEmail() {
        return challengedEmail;
    }
    
    public String getChallengedPhone() {
        return challengedPhone;
    }

    public int getUserId() {
        return userId;
    }
    
    public String getUserToken() {
        return userToken;
    }
    
    /**
     * Set the email, the phone or both; whichever is not set keeps its default rather than
     * becoming null.
     */
    public void setChallengedEmail( String challengedEmail ) {
        this.challengedEmail = challengedEmail;
    }
    
    public void setChallengedPhone( String challengedPhone ) {
        this.challengedPhone = challengedPhone;
    }
    
    public void setUserId( int userId ) {
        this.userId = userId;
    }
    
    public void setUserToken( String userToken ) {
        this.userToken = userToken;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
