/*
 * Holds an invite code string and its numeric id, which Gson maps from the code and invite_id
 * keys.
 */
package app.model;

import static com.syratix.app.common.Util.AppConstants.ERROR_STRING;
import static org.apache.commons.lang.builder.ToStringBuilder.reflectionToString;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InviteCode {
	@Expose
	@SerializedName("code")
	private String code = ERROR_STRING;
	/**
	 * The -1 and ERROR_STRING defaults stay in place when a key is missing, marking an invite
	 * never filled in.
	 */
	@Expose
	@SerializedName("invite_id")
	private int inviteId = -1;


	public String getCode() {
		return code;
	}

	public int getInviteId() {
		return inviteId;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setInviteId(int inviteId) {
		this.inviteId = inviteId;
	}


	@Override
	public String toString() {
		return reflectionToString(this);
	}

}
