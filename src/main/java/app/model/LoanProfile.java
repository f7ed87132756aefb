/*
 * Gson-mapped profile record with a name, bio, home town and state, image URL, loan amount, paid
 * amount, number, percentage and status, plus a paid date, payment type and queue type. Values
 * that look numeric, such as the amount and percentage, are kept as strings exactly as received,
 * and nothing here parses or checks them. Most strings start as AppConstants.BLANK_STRING, and
 * toString gives a short text form.
 */
package app.model;

import com.syratix.app.common.Util.AppConstants;
import com.google.gson.annotations.SerializedName;

public class LoanProfile {

    /**
     * This field has no initializer, so bio stays null when the key is absent, while the
     * blank-initialized strings below stay blank.
     */
    @SerializedName("bio")
    private String bio;

    @SerializedName("full_name")
    private String full_name = AppConstants.BLANK_STRING;

    @SerializedName("loan_amount")
    private String loan_amount = AppConstants.BLANK_STRING;

    @SerializedName("loan_paid")
    private String loan_paid = AppConstants.BLANK_STRING;

    @SerializedName("loan_num")
    private String loan_num = AppConstants.BLANK_STRING;

    @SerializedName("image_url")
    private String  image_url = AppConstants.BLANK_STRING;

    /**
     * Held as text, so a caller that needs a number must parse it and handle a blank or malformed
     * value itself.
     */
    @SerializedName("per_cent")
    private String per_cent  = AppConstants.BLANK_STRING;

    @SerializedName("loan_status")
    private String loan_status = AppConstants.BLANK_STRING;

    @SerializedName("home_town")
    private String home_town = AppConstants.BLANK_STRING;

    @SerializedName("home_state")
    private String home_state = AppConstants.BLANK_STRING;

    /**
     * paidDate and paymentType have no initializer and stay null when absent. Their Java names
     * differ from the paid_date and payment_type keys, and the annotations map between them.
     */
    @SerializedName("paid_date")
    private String paidDate;

    @SerializedName("payment_type")
    private String paymentType;

    /**
     * This is an int, so an absent key gives 0.
     */
    @SerializedName("queue_type")
    private int queueType;

    public String getBio() {
        return bio;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getHome_state() {
        return home_state;
    }

    public String getHome_town() {
        return home_town;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getLoan_amount() {
        return loan_amount;
    }

    public String getLoan_num() {
        return loan_num;
    }

    public String getLoan_paid() {
        return loan_paid;
    }

    public String getLoan_status() {
        return loan_status;
    }

    public String getPaidDate(){
        return paidDate;
    }
    public String getPaymentType(){
        return paymentType;
    }

    public String getPer_cent() {
        return per_cent;
    }

    public int getQueueType(){ return queueType;}

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public void setHome_state(String home_state) {
        this.home_state = home_state;
    }

    public void setHome_town(String home_town) {
        this.home_town = home_town;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setLoan_amount(String loan_amount) {
        this.loan_amount = loan_amount;
    }

    public void setLoan_num(String loan_num) {
        this.loan_num = loan_num;
    }

    public void setLoan_paid(String loan_paid) {
        this.loan_paid = loan_paid;
    }

    public void setLoan_status(String loan_status) {
        this.loan_status = loan_status;
    }

    public void setPaidDate(String date){
        this.paidDate = date;
    }
    public void setPaymentType(String pType){
        this.paymentType = pType;
    }
    public void setPer_cent(String per_cent) {
        this.per_cent = per_cent;
    }

    public void setQueueType(int type) {
        this.queueType = type;
    }

    /**
     * Covers only the name, image URL, loan amount, paid amount and status. A field set to null
     * through its setter prints as "null" rather than failing.
     */
    @Override
    public String toString() {
        return "Name:" + full_name +" Url:" + image_url +" loan_amount:" + loan_amount + " load_paid:" + loan_paid + " loan_status:" + loan_status;
    }
}
