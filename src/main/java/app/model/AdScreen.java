/*
 * Fixed set of four named screen values with no extra data.
 */
package app.model;

public enum AdScreen {
    StartGameScreen,
    GameOverScreen,
    InHouseAdvertisingScreen,
    SponsorRewardsScreen
}
