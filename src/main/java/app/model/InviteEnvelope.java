/*
 * Wraps a ChallengeRequest under the JSON key "json"; toString reflects over that single field, so
 * the printed form nests the request's own toString.
 */
package app.model;

import org.apache.commons.lang.builder.ToStringBuilder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InviteEnvelope {

  @Expose
  @SerializedName("json")
  private ChallengeRequest json = null;

  public ChallengeRequest getJson ()
  {
	  return json;
			 
  }
  public void setJson ( ChallengeRequest json )
  {
	  this.json = json;
			 
  }

  @Override
  public String toString() {
    return ToStringBuilder.reflectionToString(this);
  }
}
