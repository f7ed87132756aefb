/*
 * Gson-mapped session record with ids, credit and fund amounts, a play count, remaining seconds, a
 * free-play indicator, a date, start and completion times as strings, timezone data, a gameData
 * string and a nested list of GameRecord. Strings start as AppConstants.BLANK_STRING and the list
 * starts empty, so absent keys leave blank or empty values, while ints fall back to 0. The
 * accessors only store and return values; none of them convert types or copy lists.
 */
package app.model;

import com.syratix.app.common.Util.AppConstants;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public  class SyratixSession{


    @SerializedName("credit")
    private int credit;
    @SerializedName("date")
    private String date = AppConstants.BLANK_STRING;
    @SerializedName("fund_amount")
    private int fund_amount;
    /**
     * Kept as one opaque string; this class does not parse its contents.
     */
    @SerializedName("gameData")
    private String gameData = AppConstants.BLANK_STRING;
    @SerializedName("syratix_completed")
    private String syratix_completed = AppConstants.BLANK_STRING;
    @SerializedName("syratix_id")
    private int syratix_id;
    @SerializedName("syratix_play_counts")
    private int syratix_play_counts;
    @SerializedName("syratix_started")
    private String syratix_started = AppConstants.BLANK_STRING;
    /**
     * This is an int, not a boolean, so callers compare numbers. 0 is also the value an absent key
     * gives.
     */
    @SerializedName("isFreePlay")
    private int isFreePlay;
    /**
     * The JSON key is upper case and must match exactly, because Gson matches names
     * case-sensitively.
     */
    @SerializedName("SECONDS_REMAINING")
    private int SECONDS_REMAINING;

    @SerializedName("timezone")
    private String timezone = AppConstants.BLANK_STRING;
    @SerializedName("timezone_type")
    private int timezone_type;
    /**
     * This field has no SerializedName, so with Gson's default naming its key is the field name
     * itself.
     */
    private ArrayList<GameRecord> resultLeaderBoardPartnersVOs = new ArrayList<GameRecord>();

    /**
     * Explicit no-argument constructor, which lets Gson build the object through it so that the
     * field initializers above run.
     */
    public SyratixSession(){

    }
    public int getCredit() {
        return credit;
    }

    public String getDate() {
        return date;
    }

    public int getFund_amount() {
        return fund_amount;
    }

    public String getGameData() {
        return gameData;
    }

    public String getSyratix_completed() {
        return syratix_completed;
    }

    public int getSyratix_id() {
        return syratix_id;
    }

    public int getSyratix_play_counts() {
        return syratix_play_counts;
    }

    public String getSyratix_started() {
        return syratix_started;
    }

    public int getIsFreePlay() {
        return isFreePlay;
    }

    /**
     * Returns the stored list, not a copy.
     */
    public ArrayList<GameRecord> getResultLeaderBoardPartnersVOs() {
        return resultLeaderBoardPartnersVOs;
    }

    public int getSECONDS_REMAINING() {
        return SECONDS_REMAINING;
    }

    public String getTimezone() {
        return timezone;
    }

    public int getTimezone_type() {
        return timezone_type;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFund_amount(int fund_amount) {
        this.fund_amount = fund_amount;
    }

    public void setGameData(String gameData) {
        this.gameData = gameData;
    }

    public void setSyratix_completed(String syratix_completed) {
        this.syratix_completed = syratix_completed;
    }

    public void setSyratix_id(int syratix_id) {
        this.syratix_id = syratix_id;
    }

    public void setSyratix_play_counts(int syratix_play_counts) {
        this.syratix_play_counts = syratix_play_counts;
    }

    public void setSyratix_started(String syratix_started) {
        this.syratix_started = syratix_started;
    }

    public void setIsFreePlay(int isFreePlay) {
        this.isFreePlay = isFreePlay;
    }

    /**
     * Replaces the reference. A null argument makes the getter return null.
     */
    public void setResultLeaderBoardPartnersVOs(ArrayList<GameRecord> resultLeaderBoardPartnersVOs) {
        this.resultLeaderBoardPartnersVOs = resultLeaderBoardPartnersVOs;
    }

    public void setSECONDS_REMAINING(int SECONDS_REMAINING) {
        this.SECONDS_REMAINING = SECONDS_REMAINING;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setTimezone_type(int timezone_type) {
        this.timezone_type = timezone_type;
    }
}
