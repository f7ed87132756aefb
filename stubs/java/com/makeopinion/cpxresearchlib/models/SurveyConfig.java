/*
 * Stand-in for the CPX Research survey SDK's SurveyConfig (not served here): the app's survey
 * account, the user and the banner style, as SurveyConfigBuilder builds them.
 */
package com.makeopinion.cpxresearchlib.models;

public class SurveyConfig {

    private final String appId;
    private final String extUserId;
    private final String secureHash;
    private final String email;
    private final SurveyStyle style;

    SurveyConfig(String appId, String extUserId, String secureHash, String email, SurveyStyle style) {
        this.appId = appId;
        this.extUserId = extUserId;
        this.secureHash = secureHash;
        this.email = email;
        this.style = style;
    }
}
