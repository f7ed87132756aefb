package app.model;

import com.syratix.app.common.Util.AppConstants;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Result of one submitted answer. Ints default to -1 and the narrative to ERROR_STRING, so an
 * unpopulated result differs from a real zero score.
 */
public class AnswerResult {

    @K0.c("correct")
    @K0.a_2
    private boolean correct = false;
    
    @K0.c("correctNarrative")
    @K0.a_2
    private String correctNarrative = AppConstants.ERROR_STRING;

    @K0.c("score")
    @K0.a_2
    private int score = -1;

    @K0.c("strikes")
    @K0.a_2
    private int strikes = -1;

    @K0.c("correctAnswers")
    @K0.a_2
    private int correctAnswers = -1;
    
    @K0.c("tilt")
    @K0.a_2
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
        return ToStringBuilder.reflectionToString(this);
    }

}
