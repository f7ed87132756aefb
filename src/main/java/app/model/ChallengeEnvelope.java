/*
 * Holds a ChallengeResultData under the JSON key "json"; it stays null until Gson finds that key
 * or setJson is called, so getJson can return null.
 */
package app.model;

import org.apache.commons.lang.builder.ToStringBuilder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChallengeEnvelope {

  @Expose
  @SerializedName("json")
  private ChallengeResultData json = null;

  public ChallengeResultData getJson ()
  {
	  return json;
			 
  }
  public void setJson ( ChallengeResultData json )
  {
	  this.json = json;
			 
  }

  @Override
  public String toString() {
    return ToStringBuilder.reflectionToString(this);
  }
}
