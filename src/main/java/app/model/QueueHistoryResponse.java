/*
 * Maps the queue-point report reply: a status string, a message, and the QueueSummary object
 * nested under "json", which getqEntries returns.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Reply of the queue-point report (getQFReportByUser): the user's queue summary under "json".
 */
public class QueueHistoryResponse {

    @Expose
    @SerializedName("response")
    private String response;

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * Left null when the reply carries no "json" object, so callers check it first.
     */
    @Expose
    @SerializedName("json")
    private QueueSummary qEntries;

    public String getResponse() {
        return response;
    }

    public QueueSummary getqEntries() {
        return qEntries;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
