/*
 * Wraps a DeviceRegistrationRequest under the JSON key "json"; the field starts null, so getJson
 * returns null until setJson runs or parsed JSON supplies that key.
 */
package app.model;

import org.apache.commons.lang.builder.ToStringBuilder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserProfileEnvelope {

  @Expose
  @SerializedName("json")
  private DeviceRegistrationRequest json = null;

  public DeviceRegistrationRequest getJson ()
  {
	  return json;
			 
  }
  public void setJson ( DeviceRegistrationRequest json )
  {
	  this.json = json;
			 
  }

  @Override
  public String toString() {
    return ToStringBuilder.reflectionToString(this);
  }
}
