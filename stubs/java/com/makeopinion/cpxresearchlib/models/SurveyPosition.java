/*
 * Stand-in for the CPX Research survey SDK's SurveyPosition (not served here): where the survey
 * banner sits on the screen.
 */
package com.makeopinion.cpxresearchlib.models;

public enum SurveyPosition {
    ScreenCenterBottom
}
