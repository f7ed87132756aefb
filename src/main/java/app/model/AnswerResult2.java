/*
 * Holds the fields Gson reads from one JSON object: a correct flag, the correctAnswers, score,
 * strikes and tilt counts, and a narrative string. It only stores and returns values; nothing here
 * checks or derives them.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class AnswerResult2 {
    @SerializedName("correct")
    private boolean correct;

    @SerializedName("correctAnswers")
    private int correctAnswers;

    /**
     * This field has no initializer, so it stays null when the key is absent, while the int and
     * boolean fields fall back to 0 and false.
     */
    @SerializedName("correctNarrative")
    private String correctNarrative;

    @SerializedName("score")
    private int score;

    @SerializedName("strikes")
    private int strikes;

    @SerializedName("tilt")
    private int tilt;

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

    public void setCorrect(boolean b) {
        correct = b;
    }

    public void setCorrectAnswers(int correctAnswers) {
        this.correctAnswers = correctAnswers;
    }

    public void setCorrectNarrative(String correctNarrative) {
        this.correctNarrative = correctNarrative;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setStrikes(int strikes) {
        this.strikes = strikes;
    }

    public void setTilt(int tilt) {
        this.tilt = tilt;
    }
}
