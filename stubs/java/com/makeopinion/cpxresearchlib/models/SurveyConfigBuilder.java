/*
 * Stand-in for the CPX Research survey SDK's SurveyConfigBuilder (not served here).
 */
package com.makeopinion.cpxresearchlib.models;

public class SurveyConfigBuilder {

    private final String appId;
    private final String extUserId;
    private final String secureHash;
    private final SurveyStyle style;
    private String email;

    public SurveyConfigBuilder(String appId, String extUserId, String secureHash, SurveyStyle style) {
        this.appId = appId;
        this.extUserId = extUserId;
        this.secureHash = secureHash;
        this.style = style;
    }

    public SurveyConfigBuilder withEmail(String email) {
        this.email = email;
        return this;
    }

    public SurveyConfig build() {
        return new SurveyConfig(appId, extUserId, secureHash, email, style);
    }
}
