package app.model;

import org.apache.commons.lang.builder.ToStringBuilder;

import com.syratix.app.common.Util.AppConstants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body recording whether the user accepted a rule update. Defaults are set in the
 * constructor rather than at the fields.
 */
public class RuleAcceptRequest {
	
	@Expose
    @SerializedName("user_id")
    private int userId = -1 ;
	
	@Expose
    @SerializedName("rule_update_id")
    private int ruleUpdateId ;
	
	@Expose
    @SerializedName("version")
    private String version ;

	/**
	 * Sent as an int, not a boolean; -1 marks it unset.
	 */
	@Expose
    @SerializedName("is_accepted")
    private int isAccepted ;
	
	@Expose
    @SerializedName("user_token")
    private String userToken ;

	@Expose
    @SerializedName("device_type")
    private String deviceType ;
	
	/**
	 * Sets every field to -1 or ERROR_STRING. Gson also calls this constructor when deserialising,
	 * so these values stand for any missing key. Without it, ints start at 0 and strings at null,
	 * and Gson omits null fields when serialising by default, so unset strings would vanish from
	 * the request.
	 */
	public RuleAcceptRequest()
	{
		ruleUpdateId = -1;
		userId= -1;
		isAccepted = -1;
		version = AppConstants.ERROR_STRING;
		userToken = AppConstants.ERROR_STRING;
		deviceType = AppConstants.ERROR_STRING;
	}
	
	/**
	 * @return the deviceType
	 */
	public String getDeviceType() {
		return deviceType;
	}

	/**
	 * @return the isAccepted
	 */
	public int getIsAccepted() {
		return isAccepted;
	}

	/**
	 * @return the ruleUpdateId
	 */
	public int getRuleUpdateId() {
		return ruleUpdateId;
	}

	/**
	 * @return the userId
	 */
	public int getUserId() {
		return userId;
	}

	/**
	 * @return the userToken
	 */
	public String getUserToken() {
		return userToken;
	}

	/**
	 * @return the version
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * @param deviceType the deviceType to set
	 */
	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	/**
	 * @param isAccepted the isAccepted to set
	 */
	public void setIsAccepted(int isAccepted) {
		this.isAccepted = isAccepted;
	}

	/**
	 * @param ruleUpdateId the ruleUpdateId to set
	 */
	public void setRuleUpdateId(int ruleUpdateId) {
		this.ruleUpdateId = ruleUpdateId;
	}

	/**
	 * @param userId the userId to set
	 */
	public void setUserId(int userId) {
		this.userId = userId;
	}

	/**
	 * @param userToken the userToken to set
	 */
	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	/**
	 * @param version the version to set
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	@Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
