/*
 * Request body with a user id, an amount, a coin count and a user token, which Gson writes under
 * snake_case keys. Each int starts at -1 and the token at AppConstants.ERROR_STRING, so a field
 * left unset is still sent with that value.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.syratix.app.common.Util.AppConstants;

public class CoinsRequest {

    @SerializedName("user_id")
    @Expose
    private int userId = -1;

    /**
     * amount and coins are separate fields, set independently through setAmount and setCoins.
     */
    @SerializedName("amount")
    @Expose
    private int amount = -1;
    
    @SerializedName("coins")
    @Expose
    private int coins = -1;
    
    @SerializedName("user_token")
    @Expose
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
