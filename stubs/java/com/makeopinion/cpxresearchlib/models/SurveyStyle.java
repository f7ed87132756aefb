/*
 * Stand-in for the CPX Research survey SDK's SurveyStyle (not served here): how the survey banner
 * looks.
 */
package com.makeopinion.cpxresearchlib.models;

public class SurveyStyle {

    private final SurveyPosition position;
    private final String text;
    private final int textSize;
    private final String textColor;
    private final String backgroundColor;
    private final boolean roundedCorners;

    public SurveyStyle(SurveyPosition position, String text, int textSize, String textColor, String backgroundColor, boolean roundedCorners) {
        this.position = position;
        this.text = text;
        this.textSize = textSize;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.roundedCorners = roundedCorners;
    }
}
