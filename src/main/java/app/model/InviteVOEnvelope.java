/*
 * Wraps a UserRequest under the JSON key "json"; the field is null until setJson runs or Gson
 * parses that key.
 */
package app.model;

import org.apache.commons.lang.builder.ToStringBuilder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InviteVOEnvelope {

  @Expose
  @SerializedName("json")
  private UserRequest json = null;

  public UserRequest getJson ()
  {
	  return json;
			 
  }
  public void setJson ( UserRequest json )
  {
	  this.json = json;
			 
  }

  @Override
  public String toString() {
    return ToStringBuilder.reflectionToString(this);
  }
}
