/*
 * Gson-mapped result of an answer, holding a correctness flag, a narrative text and four counters.
 * Each field starts at a sentinel: false, -1 or AppConstants.ERROR_STRING. A sentinel stays in
 * place when the JSON lacks that key, because Gson builds the object through the no-arg
 * constructor and overwrites only the keys it finds.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.syratix.app.common.Util.AppConstants;

import org.apache.commons.lang.builder.ToStringBuilder;

public class AnswerResult {

    @SerializedName("correct")
    @Expose
    private boolean correct = false;
    
    @SerializedName("correctNarrative")
    @Expose
    private String correctNarrative = AppConstants.ERROR_STRING;

    /**
     * A value of -1 marks a score the JSON never supplied; the same holds for strikes,
     * correctAnswers and tilt below.
     */
    @SerializedName("score")
    @Expose
    private int score = -1;

    @SerializedName("strikes")
    @Expose
    private int strikes = -1;

    @SerializedName("correctAnswers")
    @Expose
    private int correctAnswers = -1;
    
    @SerializedName("tilt")
    @Expose
    private int tilt = -1;
    
    public AnswerResult() {
    }
    
    public int getCorrectAnswers() {
        return correctAnswers;
    }
    
    public String getCorrectNarrative() {
        return correctNarrative;
    }
    
    public int getScore() {
        return score;
    }
    
    public int getStrikes() {
        return strikes;
    }
    
    public int getTilt() {
        return tilt;
    }
    
    public boolean isCorrect() {
        return correct;
    }


    
    public void setCorrect( boolean correct ) {
        this.correct = correct;
    }
    
    public void setCorrectAnswers( int correctAnswers ) {
        this.correctAnswers = correctAnswers;
    }
    
    public void setCorrectNarrative( String correctNarrative ) {
        this.correctNarrative = correctNarrative;
    }


    
    public void setScore( int score ) {
        this.score = score;
    }

    public void setStrikes( int strikes ) {
        this.strikes = strikes;
    }
    
    public void setTilt( int tilt ) {
        this.tilt = tilt;
    }
    
    @Override
    public String toString() {
        // Reflection lists every field with its current value, sentinels included.
        return ToStringBuilder.reflectionToString(this);
    }

}
