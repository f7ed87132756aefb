/*
 * Request body tying a user id to a device through a device id, a registration id and a device
 * type, plus the user token. Gson writes each field under its snake_case @SerializedName key. The
 * string fields start as AppConstants.ERROR_STRING and the id as -1, so any value not set before
 * serialization is sent with that default.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.syratix.app.common.Util.AppConstants;

import org.apache.commons.lang.builder.ToStringBuilder;

public class DeviceRegistrationRequest {

    @SerializedName("user_id")
    @Expose
    private int userId = -1;

    @SerializedName("device_id")
    @Expose
    private String deviceId = AppConstants.ERROR_STRING;

    /**
     * Held and sent as an opaque string; this class does not check it.
     */
    @SerializedName("reg_id")
    @Expose
    private String regId = AppConstants.ERROR_STRING;

    @SerializedName("device_type")
    @Expose
    private String deviceType = AppConstants.ERROR_STRING;

    @SerializedName("user_token")
    @Expose
    private String userToken = AppConstants.ERROR_STRING;

    public DeviceRegistrationRequest() {
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getRegId() {
        return regId;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setDeviceId( String deviceId ) {
        this.deviceId = deviceId;
    }

    public void setDeviceType( String deviceType ) {
        this.deviceType = deviceType;
    }

    public void setRegId( String regId ) {
        this.regId = regId;
    }

    public void setUserId( int userId ) {
        this.userId = userId;
    }

    public void setUserToken( String userToken ) {
        this.userToken = userToken;
    }

    @Override
    public String toString() {
        // The reflection output lists all five fields.
        return ToStringBuilder.reflectionToString( this );
    }

}
