package app.model;

import com.syratix.app.common.Util.AppConstants;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Request body for creating a challenge. Int fields default to -1 and appVersion to BLANK_STRING
 * until set.
 */
public class ChallengeRequest {

    @K0.c("OSName")
    @K0.a_2
    private String osName;

    @K0.c("user_id")
    @K0.a_2
    private int userId = -1;

    /**
     * Serialized as challenged_id. It is read through getChallengedEmail and written through
     * setChallengedId.
     */
    @K0.c("challenged_id")
    @K0.a_2
    private int challenged_id = -1;

    @K0.c("challenged_credit")
    @K0.a_2
    private int challengedCredit = -1;

    @K0.c("initiated_with")
    @K0.a_2
    private int initiatedWith = -1;    

    /**
     * Defaults to BLANK_STRING, not to ERROR_STRING like the token.
     */
    @K0.c("appVersion")
    @K0.a_2
    private String appVersion = AppConstants.BLANK_STRING;
    
    @K0.c("user_token")
    @K0.a_2
    private String userToken = AppConstants.ERROR_STRING;
    
    public ChallengeRequest() {
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getChallengedCredit() {
        return challengedCredit;
    }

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
