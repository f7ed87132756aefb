/*
 * Request body carrying a rule update id, a user id and a user token, which Gson writes under
 * snake_case keys.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.syratix.app.common.Util.AppConstants;

import org.apache.commons.lang.builder.ToStringBuilder;

public class RuleUpdateRequest {

    /**
     * The value -1 is sent if the id is never set; the same default applies to userId.
     */
    @SerializedName("rule_update_id")
    @Expose
    private int ruleUpdateId = -1;

    @SerializedName("user_id")
    @Expose
    private int userId = -1;

    /**
     * Starts as AppConstants.ERROR_STRING, so the key is sent even when no token was set; setting
     * it to null makes Gson omit the key by default.
     */
    @SerializedName("user_token")
    @Expose
    private String userToken = AppConstants.ERROR_STRING;
    
    public RuleUpdateRequest() {
    }
    
    public int getRuleUpdateId() {
        return ruleUpdateId;
    }
    
    public int getUserId() {
        return userId;
    }
    
    public String getUserToken() {
        return userToken;
    }


    
    public void setRuleUpdateId( int ruleUpdateId ) {
        this.ruleUpdateId = ruleUpdateId;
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
