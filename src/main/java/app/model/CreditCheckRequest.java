package app.model;

import com.syratix.app.common.Util.AppConstants;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Request body checking an amount of credit for a user. A value of -1 marks ids and amounts not
 * yet set.
 */
public class CreditCheckRequest {

    @K0.c("user_id")
    @K0.a_2
    private int userId = -1;

    @K0.c("credit_to_check")
    @K0.a_2
    private int creditToCheck = -1;
    
    @K0.c("user_token")
    @K0.a_2
    private String userToken = AppConstants.ERROR_STRING;
    
    public CreditCheckRequest() {
    }
    
    public int getCreditToCheck() {
        return creditToCheck;
    }
    
    public int getUserId() {
        return userId;
    }
    
    public String getUserToken() {
        return userToken;
    }


    
    public void setCreditToCheck( int creditToCheck ) {
        this.creditToCheck = creditToCheck;
    }
    
    public void setUserId( int userId ) {
        this.userId = userId;
    }
    
    public void setUserToken( String userToken ) {
        this.userToken = userToken;
    }

    /**
     * Output includes the user token.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }



}
