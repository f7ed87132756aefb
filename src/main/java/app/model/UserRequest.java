/*
 * Minimal request body of a user id and a user token, which Gson writes under user_id and
 * user_token.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.syratix.app.common.Util.AppConstants;

import org.apache.commons.lang.builder.ToStringBuilder;

public class UserRequest {

    /**
     * The value -1 goes out if setUserId is never called.
     */
    @SerializedName("user_id")
    @Expose
    private int userId = -1;

    /**
     * Defaults to AppConstants.ERROR_STRING rather than null, so the key is present unless it is
     * set to null.
     */
    @SerializedName("user_token")
    @Expose
    private String userToken = AppConstants.ERROR_STRING;
    
    public UserRequest() {
    }
    
    public int getUserId() {
        return userId;
    }
    
    public String getUserToken() {
        return userToken;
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
