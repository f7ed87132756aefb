/*
 * Holds one ledger payment as Gson fills it from the server's JSON; with only getters shown, the
 * three fields stay as they were read.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * One payment of the user's investment ledger; the date is "yyyy-MM-dd HH:mm:ss".
 */
public class InvestmentLedgerEntry {

    /**
     * Kept as the raw text and never parsed here, so any date formatting or comparison is left to
     * the caller.
     */
    @Expose
    @SerializedName("investment_date")
    private String investmentDate;

    @Expose
    @SerializedName("investment_amount")
    private double investmentAmount;

    @Expose
    @SerializedName("investment_ledger_code")
    private String investmentLedgerCode;

    public String getInvestmentDate() {
        return investmentDate;
    }

    public double getInvestmentAmount() {
        return investmentAmount;
    }

    public String getInvestmentLedgerCode() {
        return investmentLedgerCode;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
