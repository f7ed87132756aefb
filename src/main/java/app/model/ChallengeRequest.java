/*
 * Request body for a challenge, with the caller's id and token, the challenged id and credit, an
 * initiatedWith code, and the client's OS name and app version. Gson maps the fields to mixed key
 * styles: OSName and appVersion are camel case and the rest are snake_case.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.syratix.app.common.Util.AppConstants;

import org.apache.commons.lang.builder.ToStringBuilder;

public class ChallengeRequest {

    /**
     * Has no initializer, so it stays null until setOsName runs, and Gson omits it from the output
     * by default.
     */
    @SerializedName("OSName")
    @Expose
    private String osName;

    @SerializedName("user_id")
    @Expose
    private int userId = -1;

    @SerializedName("challenged_id")
    @Expose
    private int challenged_id = -1;

    @SerializedName("challenged_credit")
    @Expose
    private int challengedCredit = -1;

    /**
     * Reads -1 when never set, like the other int fields.
     */
    @SerializedName("initiated_with")
    @Expose
    private int initiatedWith = -1;    

    /**
     * Defaults to AppConstants.BLANK_STRING, not to ERROR_STRING as the token does.
     */
    @SerializedName("appVersion")
    @Expose
    private String appVersion = AppConstants.BLANK_STRING;
    
    @SerializedName("user_token")
    @Expose
    private String userToken = AppConstants.ERROR_STRING;
    
    public ChallengeRequest() {
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getChallengedCredit() {
        return challengedCredit;
    }

    /**
     * Returns the challenged_id field, which is the value written by setChallengedId.
     */
    public int getChallengedEmail() {
        return challenged_id;
    }    
    
    public int getInitiatedWith() {
        return initiatedWith;
    }

    public String getOsName() {
        return osName;
    }

    public int getUserId() {
        return userId;
    }
    
    public String getUserToken() {
        return userToken;
    }


    public void setAppVersion( String appVersion ) {
        this.appVersion = appVersion;
    }

    public void setChallengedCredit( int challengedCredit ) {
        this.challengedCredit = challengedCredit;
    }

    public void setChallengedId( int challenged_id ) {
        this.challenged_id = challenged_id;
    }

    public void setInitiatedWith( int initiatedWith ) {
        this.initiatedWith = initiatedWith;
    }

    public void setOsName( String osName ) {
        this.osName = osName;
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
