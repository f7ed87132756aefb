package app.model;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * One line of the game-over scores: a player, the score and the rank given after sorting.
 * Sorting puts the highest score first.
 */
public class ScoreVO implements Comparable<ScoreVO> {

    private String playerName;
    private int playerScore;
    private int playerRank;

    public ScoreVO(String playerName, int playerScore) {
        this.playerName = playerName;
        this.playerScore = playerScore;
    }

    public String getPlayerName() {
        return playerName;
    }

    public int getPlayerScore() {
        return playerScore;
    }

    public int getPlayerRank() {
        return playerRank;
    }

    public void setPlayerRank(int playerRank) {
        this.playerRank = playerRank;
    }

    @Override
    public int compareTo(ScoreVO other) {
        return Integer.compare(other.playerScore, playerScore);
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
