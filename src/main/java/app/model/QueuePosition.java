/*
 * Gson data object for one ranking row inside a QueueSummary: a queue id, a position, the queue's
 * total and its type.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QueuePosition {
    /**
     * JSON key q_id maps to qId, and its accessors are spelled getqId and setqId.
     */
    @Expose
    @SerializedName("q_id")
    private int qId;

    @Expose
    @SerializedName("position")
    private int position;

    /**
     * A long, unlike the int position and type fields.
     */
    @Expose
    @SerializedName("queue_total")
    private long queueTotal;

    @Expose
    @SerializedName("queue_type")
    private int queueType;

    public int getPosition() {
        return position;
    }

    public long getQueueTotal() {
        return queueTotal;
    }

    public int getQueueType() {
        return queueType;
    }

    public int getqId() {
        return qId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setQueueTotal(long queueTotal) {
        this.queueTotal = queueTotal;
    }

    public void setQueueType(int queueType) {
        this.queueType = queueType;
    }

    public void setqId(int qId) {
        this.qId = qId;
    }
}
