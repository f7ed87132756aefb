package app.model;

import K0.a_2;
import K0.c;

/**
 * One queue position. There is no constructor, so any field never set reads 0.
 */
public class QueuePosition {
    @a_2
    @c("q_id")
    private int qId;

    @a_2
    @c("position")
    private int position;

    /**
     * A long, while position and qId are ints.
     */
    @a_2
    @c("queue_total")
    private long queueTotal;

    @a_2
    @c("queue_type")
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
