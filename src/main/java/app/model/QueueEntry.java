package app.model;

import K0.a_2;
import K0.c;

/**
 * One queue entry. createdOn is kept as a string, and CreatedOnComparator orders entries by
 * comparing those strings as text.
 */
public class QueueEntry {
    @a_2
    @c("factorTypeCode")
    private String factorTypeCode;

    @a_2
    @c("createdOn")
    private String createdOn;

    @a_2
    @c("factorType")
    private int factorType;

    /**
     * A long, matching the long totals in QueueSummary.
     */
    @a_2
    @c("points")
    private long points;

    public String getCreatedOn() {
        return createdOn;
    }

    public int getFactorType() {
        return factorType;
    }

    public String getFactorTypeCode() {
        return factorTypeCode;
    }

    public long getPoints() {
        return points;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setFactorType(int factorType) {
        this.factorType = factorType;
    }

    public void setFactorTypeCode(String factorTypeCode) {
        this.factorTypeCode = factorTypeCode;
    }

    public void setPoints(long points) {
        this.points = points;
    }
}
