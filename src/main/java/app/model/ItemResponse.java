/*
 * Gson-mapped reply with a success flag, a message and a profile payload. The response flag
 * defaults to false and the message to AppConstants.ERROR_STRING, while the payload has no
 * default.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.syratix.app.common.Util.AppConstants;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Envelope whose payload is a UserProfile2.
 */
public class ItemResponse {
    @SerializedName("json")
    @Expose
    private UserProfile2 json ;

    @SerializedName("response")
    @Expose
    private boolean response = false;

    @SerializedName("message")
    @Expose
    private String message = AppConstants.ERROR_STRING;
    

    public ItemResponse() {
         
    }

    
    public UserProfile2 getJson() {
        return json;
    }

    public String getMessage() {
        return message;
    }
    
    public boolean isResponse() {
        return response;
    }
    
    /**
     * Stores the given reference as is.
     */
    public void setJson( UserProfile2 jsonObject ) {
        this.json = jsonObject;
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
