/*
 * Holds a rule's summary text, version, update id and accepted status as Gson-mapped JSON fields.
 */
package app.model;

import static com.syratix.app.common.Util.AppConstants.ERROR_STRING;
import static org.apache.commons.lang.builder.ToStringBuilder.reflectionToString;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChallengeRule {

	/**
	 * -1 means no accepted_status was received; this class gives no meaning to any other value.
	 */
	@Expose
	@SerializedName("accepted_status")
	private int acceptedStatus = -1;
	
	@Expose
	@SerializedName("rule_summary")
	private String ruleSummary = ERROR_STRING;
	
	/**
	 * The version is a String, so comparing two versions is textual unless callers parse them.
	 */
	@Expose
	@SerializedName("rule_version")
	private String ruleVersion = ERROR_STRING;
	
	/**
	 * Uses the same -1 fallback as acceptedStatus when rule_update_id is absent.
	 */
	@Expose
	@SerializedName("rule_update_id")
	private int ruleUpdateId = -1;
	
	

	public int getAcceptedStatus() {
		return acceptedStatus;
	}
	
	public String getRuleSummary() {
		return ruleSummary;
	}

	public int getRuleUpdateId() {
		return ruleUpdateId;
	}

	
	public String getRuleVersion() {
		return ruleVersion;
	}

	public void setAcceptedStatus(int acceptedStatus) {
		this.acceptedStatus = acceptedStatus;
	}

	public void setRuleSummary(String ruleSummary) {
		this.ruleSummary = ruleSummary;
	}

	
	public void setRuleUpdateId(int ruleUpdateId) {
		this.ruleUpdateId = ruleUpdateId;
	}
	
	public void setRuleVersion(String ruleVersion) {
		this.ruleVersion = ruleVersion;
	}
	
	
	@Override
	public String toString() {
		return reflectionToString(this);
	}	
	
}
