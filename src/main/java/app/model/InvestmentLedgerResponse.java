/*
 * Maps the getInvestmentLedger reply: a status string and a message at the top, with the ledger
 * nested one level down as a Ledger whose entries are InvestmentLedgerEntry objects. Callers go
 * through getInvestmentLedgerEntries, then Ledger's getters, to reach the list, the count and the
 * total.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang.builder.ToStringBuilder;

import java.util.ArrayList;

/**
 * Reply of getInvestmentLedger: the ledger sits under "json" with its entries, their count and
 * their total.
 */
public class InvestmentLedgerResponse {

    @Expose
    @SerializedName("response")
    private String response;

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * Left null when the reply has no "json" object, so callers check it before reading the
     * ledger.
     */
    @Expose
    @SerializedName("json")
    private Ledger investmentLedgerEntries;

    public String getResponse() {
        return response;
    }

    public Ledger getInvestmentLedgerEntries() {
        return investmentLedgerEntries;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    /**
     * The user's ledger: entries, how many, and the amount they add up to.
     */
    public static class Ledger {

        @Expose
        @SerializedName("investment_ledger_entries")
        private ArrayList<InvestmentLedgerEntry> investmentLedgerEntries;

        /**
         * Count and totalAmount are taken as the server sends them; nothing here recounts the list
         * or sums its amounts to check them.
         */
        @Expose
        @SerializedName("count")
        private int count;

        @Expose
        @SerializedName("total_amount")
        private double totalAmount;

        public ArrayList<InvestmentLedgerEntry> getInvestmentLedgerEntries() {
            return investmentLedgerEntries;
        }

        public int getCount() {
            return count;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        @Override
        public String toString() {
            return ToStringBuilder.reflectionToString(this);
        }
    }
}
