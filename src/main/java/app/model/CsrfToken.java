/*
 * Carries one token string read from the csrf_token key. It starts as AppConstants.BLANK_STRING,
 * so an absent key leaves it blank, not null.
 */
package app.model;

import com.syratix.app.common.Util.AppConstants;
import com.google.gson.annotations.SerializedName;

public class CsrfToken {
    @SerializedName("csrf_token")
    private String csrf_token = AppConstants.BLANK_STRING;


    public String getGet_csrf(){
        return csrf_token;
    }
    public void setGet_csrf(String csrf_token ){
        this.csrf_token = csrf_token;
    }
}
