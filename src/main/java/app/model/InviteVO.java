package app.model;

import com.google.gson.annotations.SerializedName;

public class InviteVO {
	
	@SerializedName("user_fullname")
	private String name;
	
	@SerializedName("user_email")
	private String emailID;
	
	/**
	 * Gson uses this no-arg constructor when building instances from JSON.
	 */
	public InviteVO() {
		
	}
	
	public InviteVO(String name, String emailID) {
		
		this.name = name;
		this.emailID = emailID;
	}

	
	/**
	 * @return the emailID
	 */
	public String getEmailID() {
		return emailID;
	}

	
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	
	/**
	 * @param emailID the emailID to set
	 */
	public void setEmailID(String emailID) {
		this.emailID = emailID;
	}

	
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

}
