package app.model;

import com.syratix.app.common.Util.AppConstants;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Request body for a rule update. Ids default to -1 and the token to ERROR_STRING until set.
 */
public class RuleUpdateRequest {

    @K0.c("rule_update_id")
    @K0.a_2
    private int ruleUpdateId = -1;

    @K0.c("user_id")
    @K0.a_2
    private int userId = -1;

    @K0.c("user_token")
    @K0.a_2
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

    /**
     * Lists every field, including the user token.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }



}
