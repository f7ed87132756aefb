/*
 * Gson envelope holding a success flag, a message and an untyped json payload. Because the target
 * is a plain Object, Gson fills json with whatever it parses, such as a map, list, string, number
 * or boolean, so callers must check its runtime type.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.syratix.app.common.Util.AppConstants;

import org.apache.commons.lang.builder.ToStringBuilder;

public class AnyResponse {

    @SerializedName("response")
    @Expose
    private boolean response = false;
    
    @SerializedName("message")
    @Expose
    private String message = AppConstants.ERROR_STRING;
    
    @SerializedName("json")
    @Expose
    private Object json = null;

    /**
     * Stays null when the response carries no json key.
     */
    public Object getJson() {
        return json;
    }


    
    public String getMessage() {
        return message;
    }
    
    public boolean isResponse() {
        return response;
    }
    

    public void setJson(Object json) {
        this.json = json;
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
