package app.model;

import org.apache.commons.lang.builder.ToStringBuilder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response to a rule acceptance. Unlike the other envelopes, message is an int here, so a textual
 * message in the JSON makes Gson fail the whole parse.
 */
public class RuleAcceptEnvelope {

	@Expose
	@SerializedName("response")
	private boolean response = false;

	/**
	 * Stays -1 when the key is absent or null.
	 */
	@Expose
	@SerializedName("message")
	private int message = -1;

	/**
	 * Payload is a BooleanResponse, null when the key is absent.
	 */
	@Expose
	@SerializedName("json")
	private BooleanResponse json = null;

	/**
	 * @return the json
	 */
	public BooleanResponse getJson() {
		return json;
	}

	/**
	 * @return the message
	 */
	public int getMessage() {
		return message;
	}

	/**
	 * @return the response
	 */
	public boolean isResponse() {
		return response;
	}

	/**
	 * @param json the json to set
	 */
	public void setJson(BooleanResponse json) {
		this.json = json;
	}

	/**
	 * @param message the message to set
	 */
	public void setMessage(int message) {
		this.message = message;
	}

	/**
	 * @param response the response to set
	 */
	public void setResponse(boolean response) {
		this.response = response;
	}

	
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
