package app.model;

import org.apache.commons.lang.builder.ToStringBuilder;

import com.syratix.app.common.Util.AppConstants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response to a last-answer request, carrying a response flag, message text and a ChallengeStatus
 * payload under "json".
 */
public class LastAnswerEnvelope  {

		/**
		 * Defaults to false, so a body missing the key cannot be told apart from an explicit
		 * false.
		 */
		@Expose
	    @SerializedName("response")
	    private boolean response = false;
		
	    @Expose
	    @SerializedName("message")
	    private String message = AppConstants.ERROR_STRING;
	    
	    /**
	     * Null when the key is absent; check before reading the status.
	     */
	    @Expose
	    @SerializedName("json")
	    private ChallengeStatus json = null;

	    /**
		 * @return the json
		 */
		public ChallengeStatus getJson() {
			return json;
		}

		/**
		 * @return the message
		 */
		public String getMessage() {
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
		public void setJson(ChallengeStatus json) {
			this.json = json;
		}

		/**
		 * @param message the message to set
		 */
		public void setMessage(String message) {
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
