/*
 * Request body carrying a user id, the credit amount to check and a user token, which Gson writes
 * under snake_case keys. Every field starts with a default, -1 for the ints and
 * AppConstants.ERROR_STRING for the token. All three keys are therefore written unless the token
 * is set to null.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.syratix.app.common.Util.AppConstants;

import org.apache.commons.lang.builder.ToStringBuilder;

public class CreditCheckRequest {

    @SerializedName("user_id")
    @Expose
    private int userId = -1;

    /**
     * The value -1 stays in the body if setCreditToCheck is never called.
     */
    @SerializedName("credit_to_check")
    @Expose
    private int creditToCheck = -1;
    
    @SerializedName("user_token")
    @Expose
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

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }



}
