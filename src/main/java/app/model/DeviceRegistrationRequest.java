package app.model;

import com.syratix.app.common.Util.AppConstants;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Request body registering a device for a user. Every string starts as ERROR_STRING and the user
 * id as -1, so an unset field keeps that value.
 */
public class DeviceRegistrationRequest {

    @K0.c("user_id")
    @K0.a_2
    private int userId = -1;

    @K0.c("device_id")
    @K0.a_2
    private String deviceId = AppConstants.ERROR_STRING;

    @K0.c("reg_id")
    @K0.a_2
    private String regId = AppConstants.ERROR_STRING;

    @K0.c("device_type")
    @K0.a_2
    private String deviceType = AppConstants.ERROR_STRING;

    @K0.c("user_token")
    @K0.a_2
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

    /**
     * Output includes the registration id and the user token.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString( this );
    }

}
