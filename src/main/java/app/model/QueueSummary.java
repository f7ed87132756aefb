/*
 * Gson data object for a queue summary response: a list of QueuePosition rankings, a list of
 * QueueEntry items and three totals. The totals have getters only, so only deserialization fills
 * them.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class QueueSummary {
    @Expose
    @SerializedName("rankings")
    private ArrayList<QueuePosition> queueRankingList;

    @Expose
    @SerializedName("total")
    private long total;

    @Expose
    @SerializedName("total_exchange")
    private long total_exchange;

    /**
     * JSON key total_no_comp fills this field, and getTotalOrange is what returns it.
     */
    @Expose
    @SerializedName("total_no_comp")
    private long total_non_competitive;

    /**
     * Either list stays null when its key is absent from the JSON, since no constructor
     * initialises it.
     */
    @Expose
    @SerializedName("q_entries")
    private ArrayList<QueueEntry> qEntries;

    public ArrayList<QueuePosition> getQueueRankingList() {
        return queueRankingList;
    }

    public long getTotal() {
        return total;
    }

    public long getTotalExchange() {
        return total_exchange;
    }

    public long getTotalOrange() {
        return total_non_competitive;
    }

    public ArrayList<QueueEntry> getqEntries() {
        return qEntries;
    }

    public void setQueueRankingList(ArrayList<QueuePosition> queueRankingList) {
        this.queueRankingList = queueRankingList;
    }

    public void setqEntries(ArrayList<QueueEntry> qEntries) {
        this.qEntries = qEntries;
    }
}
