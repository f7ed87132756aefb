/*
 * Plain holder for one funder's id, funded amount, email, full name and nickname, filled through
 * setters and read back through getters. A new instance starts from constants in AppConstants
 * rather than zeros and nulls.
 */
package app.model;

import com.syratix.app.common.Util.AppConstants;

public class Funder {
    private int user_id;
    private int funded_amount;
    private String email;
    private String fullName;
    private String nickname;


    public Funder() {
        // Both ints start at AppConstants.ERROR_INDICATOR and the three strings at
        // AppConstants.BLANK_STRING, so a field no setter touches keeps that value.
        funded_amount = user_id = AppConstants.ERROR_INDICATOR;
        email = fullName = nickname = AppConstants.BLANK_STRING;
    }

    public String getEmail() {
        return email;
    }

    public String getFullName() {
        return fullName;
    }

    public int getFunded_amount() {
        return funded_amount;
    }

    public String getNickname() {
        return nickname;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setFunded_amount(int funded_amount) {
        this.funded_amount = funded_amount;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        // Output is labelled FundersVO and quotes the strings, for example FundersVO{user_id=5,
        // funded_amount=20, email='x', fullName='y', nickname='z'}.
        return "FundersVO{" +
                "user_id=" + user_id +
                ", funded_amount=" + funded_amount +
                ", email='" + email + '\'' +
                ", fullName='" + fullName + '\'' +
                ", nickname='" + nickname + '\'' +
                '}';
    }
}
