/*
 * Wraps a CreditCheckRequest under the JSON key "json"; the field starts null, so getJson returns
 * null until setJson runs or parsed JSON fills it.
 */
package app.model;

import org.apache.commons.lang.builder.ToStringBuilder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FundersEnvelope {

  @Expose
  @SerializedName("json")
  private CreditCheckRequest json = null;

  public CreditCheckRequest getJson ()
  {
	  return json;
			 
  }
  public void setJson ( CreditCheckRequest json )
  {
	  this.json = json;
			 
  }

  @Override
  public String toString() {
    return ToStringBuilder.reflectionToString(this);
  }
}
