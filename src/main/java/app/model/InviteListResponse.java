package app.model;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * The invite array arrives under "json", not under a key named for invites. message and resposne
 * have no initialiser, so they are null when absent.
 */
public class InviteListResponse {

	@SerializedName("message")
    private String message ;
	
	/**
	 * Holds the "response" key; the accessors are named after this field.
	 */
	@SerializedName("response")
    private String resposne;

	@SerializedName("json")
    private ArrayList<InviteVO> inviteVOs = null;

	/**
	 * @return the inviteVOs
	 */
	public ArrayList<InviteVO> getInviteVOs() {
		return inviteVOs;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @return the resposne
	 */
	public String getResposne() {
		return resposne;
	}

	/**
	 * @param inviteVOs the inviteVOs to set
	 */
	public void setInviteVOs(ArrayList<InviteVO> inviteVOs) {
		this.inviteVOs = inviteVOs;
	}

	/**
	 * @param message the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * @param resposne the resposne to set
	 */
	public void setResposne(String resposne) {
		this.resposne = resposne;
	}

}
