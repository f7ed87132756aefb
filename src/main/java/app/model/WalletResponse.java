package app.model;

import com.syratix.app.common.Util.AppConstants;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Envelope whose payload is a UserAccount.
 */
public class WalletResponse {

    @K0.c("response")
    @K0.a_2
    private boolean response = false;
    
    @K0.c("message")
    @K0.a_2
    private String message = AppConstants.ERROR_STRING;
    
    @K0.c("json")
    @K0.a_2
    private UserAccount json = null;

    public UserAccount getJson() {
        return json;
    }


    
    public String getMessage() {
        return message;
    }
    
    public boolean isResponse() {
        return response;
    }
    

    public void setJson(UserAccount currencyCoins) {
        this.json = currencyCoins;
    }
    
    public void setMessage( String message ) {
        this.message = message;
    }
    
    public void setResponse( boolean response ) {
        this.response = response;
    }
    
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
    
}
