/*
 * Holds a payout and game status reply as Gson reads it. Every scalar arrives as a String,
 * including amounts, dates, percentages and the milliseconds count, so callers parse them as
 * needed. Two LoanProfile objects and a list of them sit beside the strings. The fields carry
 * @SerializedName but no @Expose, so a Gson instance set to require @Expose would skip every one
 * of them.
 */
package app.model;

import java.util.ArrayList;

import com.syratix.app.common.Util.AppConstants;
import com.google.gson.annotations.SerializedName;

public class PayoutStatus {

	/**
	 * String fields start at AppConstants.BLANK_STRING. Gson replaces a value only when its key is
	 * present, so a missing key leaves the placeholder, while an explicit JSON null sets the field
	 * to null.
	 */
	@SerializedName("payout_today")
    private String payout_today = AppConstants.BLANK_STRING ;

	@SerializedName("total_paid")
    private String total_paid = AppConstants.BLANK_STRING;

	@SerializedName("fund_raisers")
    private String fund_raisers = AppConstants.BLANK_STRING;

	@SerializedName("game_future_jackpot")
    private String game_future_jackpot = AppConstants.BLANK_STRING ;

	@SerializedName("game_future_start_date")
    private String game_future_start_date = AppConstants.BLANK_STRING ;

	@SerializedName("game_future_end_date")
    private String game_future_end_date = AppConstants.BLANK_STRING;
	
	@SerializedName("game_current_jackpot")
    private String game_current_jackpot = AppConstants.BLANK_STRING;

	@SerializedName("game_current_start_date")
    private String game_current_start_date = AppConstants.BLANK_STRING;

	@SerializedName("game_current_end_date")
    private String game_current_end_date = AppConstants.BLANK_STRING;

	/**
	 * The time left is kept as text, not a long, so a countdown must parse it first and must
	 * handle the value still being the BLANK_STRING placeholder.
	 */
	@SerializedName("game_current_milliseconds_left")
    private String game_current_milliseconds_left = AppConstants.BLANK_STRING;
	
	@SerializedName("green_current_goal")
	private String green_current_goal = AppConstants.BLANK_STRING ;

	@SerializedName("green_current_loan_paid")
	private String green_current_loan_paid = AppConstants.BLANK_STRING ;

	/**
	 * Each colour group carries a goal, a paid amount and a rounded goal as separate strings.
	 * Nothing here derives the rounded value from the goal, so all three come straight from the
	 * reply.
	 */
	@SerializedName("green_rounded_current_goal")
	private String green_rounded_current_goal = AppConstants.BLANK_STRING ;
	
	@SerializedName("green_current_goal_title")
    private String greenCurrentGoalTitle = AppConstants.BLANK_STRING;

	@SerializedName("orange_current_goal")
	private String orange_current_goal = AppConstants.BLANK_STRING ;

	@SerializedName("orange_current_loan_paid")
	private String orange_current_loan_paid = AppConstants.BLANK_STRING ;

	@SerializedName("orange_rounded_current_goal")
	private String orange_rounded_current_goal = AppConstants.BLANK_STRING ;
	
	@SerializedName("orange_current_goal_title")
    private String orangeCurrentGoalTitle = AppConstants.BLANK_STRING;
	
	@SerializedName("total_percent")
    private String totalPercentage = AppConstants.BLANK_STRING;
	
	/**
	 * Both LoanProfile fields have no initializer and no setter, so they stay null unless the
	 * reply holds "green_current_50k" or "orange_current_50k".
	 */
	@SerializedName("green_current_50k")
	private LoanProfile currentLoanParamsGreen ;
	
	@SerializedName("orange_current_50k")
	private LoanProfile currentLoanParamsOrange ;

	/**
	 * Starts as an empty list, so a reply without this key yields an empty list rather than null,
	 * but an explicit JSON null still replaces it with null.
	 */
	@SerializedName("payoutParamsLoanQStatusVOs")
	private ArrayList<LoanProfile> payoutParamsLoanQStatusVOs = new ArrayList<LoanProfile>();
	
	
	/**
	 * @return the currentLoanParamsGreen
	 */
	public LoanProfile getCurrentLoanParamsGreen() {
		// Returns null when the reply had no green_current_50k entry, since nothing else assigns
		// this field.
		return currentLoanParamsGreen;
	}

	/**
	 * @return the currentLoanParamsOrange
	 */
	public LoanProfile getCurrentLoanParamsOrange() {
		// Null when the reply lacked orange_current_50k; only Gson assigns this field.
		return currentLoanParamsOrange;
	}

	public String getFund_raisers() {
		return fund_raisers;
	}

	public String getGame_current_end_date() {
		return game_current_end_date;
	}

	public String getGame_current_jackpot() {
		return game_current_jackpot;
	}

	public String getGame_current_milliseconds_left() {
		return game_current_milliseconds_left;
	}

	
	public String getGame_current_start_date() {
		return game_current_start_date;
	}

	public String getGame_future_end_date() {
		return game_future_end_date;
	}

	public String getGame_future_jackpot() {
		return game_future_jackpot;
	}

	public String getGame_future_start_date() {
		return game_future_start_date;
	}

	/**
	 * @return the greenCurrentGoalTitle
	 */
	public String getGreenCurrentGoalTitle() {
		return greenCurrentGoalTitle;
	}

	public String getGreen_current_goal() {
		return green_current_goal;
	}

	public String getGreen_current_loan_paid() {
		return green_current_loan_paid;
	}

	public String getGreen_rounded_current_goal() {
		return green_rounded_current_goal;
	}

	/**
	 * @return the orangeCurrentGoalTitle
	 */
	public String getOrangeCurrentGoalTitle() {
		return orangeCurrentGoalTitle;
	}

	public String getOrange_current_goal() {
		return orange_current_goal;
	}

	public String getOrange_current_loan_paid() {
		return orange_current_loan_paid;
	}

	public String getOrange_rounded_current_goal() {
		return orange_rounded_current_goal;
	}

	/**
	 * @return the payoutParamsLoanQStatusVOs
	 */
	public ArrayList<LoanProfile> getPayoutParamsLoanQStatusVOs() {
		// Returns the live list, not a copy; adding or removing through it changes this object's
		// state.
		return payoutParamsLoanQStatusVOs;
	}

	public String getPayout_today() {
		return payout_today;
	}

	/**
	 * @return the totalPercentage
	 */
	public String getTotalPercentage() {
		// The percentage arrives as text under the key "total_percent", so any numeric use needs a
		// parse.
		return totalPercentage;
	}

	/**
	 * @return the total_paid
	 */
	public String getTotal_paid() {
		return total_paid;
	}

	/**
	 * @param currentGoalTitle the greenCurrentGoalTitle to set
	 */
	public void setCurrentGoalTitle(String currentGoalTitle) {
		// Apart from setOrangeCurrentGoalTitle, this is the only title setter; it writes
		// greenCurrentGoalTitle, the value that getGreenCurrentGoalTitle returns.
		this.greenCurrentGoalTitle = currentGoalTitle;
	}

	public void setFund_raisers(String fund_raisers) {
		this.fund_raisers = fund_raisers;
	}

	public void setGame_current_end_date(String game_current_end_date) {
		this.game_current_end_date = game_current_end_date;
	}

	public void setGame_current_jackpot(String game_current_jackpot) {
		this.game_current_jackpot = game_current_jackpot;
	}

	public void setGame_current_milliseconds_left(
			String game_current_milliseconds_left) {
		this.game_current_milliseconds_left = game_current_milliseconds_left;
	}

	public void setGame_current_start_date(String game_current_start_date) {
		this.game_current_start_date = game_current_start_date;
	}

	public void setGame_future_end_date(String game_future_end_date) {
		this.game_future_end_date = game_future_end_date;
	}

	public void setGame_future_jackpot(String game_future_jackpot) {
		this.game_future_jackpot = game_future_jackpot;
	}

	public void setGame_future_start_date(String game_future_start_date) {
		this.game_future_start_date = game_future_start_date;
	}

	public void setGreen_current_goal(String green_current_goal) {
		this.green_current_goal = green_current_goal;
	}

	public void setGreen_current_loan_paid(String green_current_loan_paid) {
		this.green_current_loan_paid = green_current_loan_paid;
	}

	public void setGreen_rounded_current_goal(String green_rounded_current_goal) {
		this.green_rounded_current_goal = green_rounded_current_goal;
	}

	/**
	 * @param orangeCurrentGoalTitle the orangeCurrentGoalTitle to set
	 */
	public void setOrangeCurrentGoalTitle(String orangeCurrentGoalTitle) {
		this.orangeCurrentGoalTitle = orangeCurrentGoalTitle;
	}

	public void setOrange_current_goal(String orange_current_goal) {
		this.orange_current_goal = orange_current_goal;
	}

	public void setOrange_current_loan_paid(String orange_current_loan_paid) {
		this.orange_current_loan_paid = orange_current_loan_paid;
	}

	public void setOrange_rounded_current_goal(String orange_rounded_current_goal) {
		this.orange_rounded_current_goal = orange_rounded_current_goal;
	}

	/**
	 * @param payoutParamsLoanQStatusVOs the payoutParamsLoanQStatusVOs to set
	 */
	public void setPayoutParamsLoanQStatusVOs(
			ArrayList<LoanProfile> payoutParamsLoanQStatusVOs) {
		// Stores the caller's list reference as is, so later changes to that list show here, and
		// passing null makes the getter return null.
		this.payoutParamsLoanQStatusVOs = payoutParamsLoanQStatusVOs;
	}

	public void setPayout_today(String payout_today) {
		this.payout_today = payout_today;
	}

	/**
	 * @param totalPercentage the totalPercentage to set
	 */
	public void setTotalPercentage(String totalPercentage) {
		this.totalPercentage = totalPercentage;
	}

	public void setTotal_paid(String total_paid) {
		// Plain assignment with no check; null or any text is accepted.
		this.total_paid = total_paid;
	}
	
	
	
}
