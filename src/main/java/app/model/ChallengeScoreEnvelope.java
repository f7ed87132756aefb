package app.model;

import com.syratix.app.common.Util.AppConstants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Same shape as the other envelopes, with a MatchResult under "json". It has no toString override,
 * so it prints Object's default class-and-hash form.
 */
public class ChallengeScoreEnvelope  {

		@Expose
	    @SerializedName("response")
	    private boolean response = false;
		
	    @Expose
	    @SerializedName("message")
	    private String message = AppConstants.ERROR_STRING;
	    
	    /**
	     * Null when the key is absent or null.
	     */
	    @Expose
	    @SerializedName("json")
	    private MatchResult json = null;

	    /**
		 * @return the json
		 */
		public MatchResult getJson() {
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
		public void setJson(MatchResult json) {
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

	}
