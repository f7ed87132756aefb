package app.model;

import com.syratix.app.common.Util.AppConstants;

/**
 * Request body pairing an amount with coins for a user. Every int defaults to -1 until set, and
 * there is no toString override.
 */
public class CoinsRequest {

    @K0.c("user_id")
    @K0.a_2
    private int userId = -1;

    @K0.c("amount")
    @K0.a_2
    private int amount = -1;
    
    @K0.c("coins")
    @K0.a_2
    private int coins = -1;
    
    @K0.c("user_token")
    @K0.a_2
    private String userToken = AppConstants.ERROR_STRING;
    
    public CoinsRequest() {
    }
    
    public int getAmount() {
        return amount;
    }
    
    public int getCoins() {
        return coins;
    }
    
    public int getUserId() {
        return userId;
    }
    
    public String getUserToken() {
        return userToken;
    }
    
    public void setAmount( int amount ) {
        this.amount = amount;
    }
    
    public void setCoins( int coins ) {
        this.coins = coins;
    }
    
    public void setUserId( int userId ) {
        this.userId = userId;
    }
    
    public void setUserToken( String userToken ) {
        this.userToken = userToken;
    }

}
