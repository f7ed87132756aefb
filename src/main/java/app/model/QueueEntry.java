/*
 * Gson data object for one queue points entry: a type code, its numeric factor type, a createdOn
 * value kept as text, and a point count.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QueueEntry {
    @Expose
    @SerializedName("factorTypeCode")
    private String factorTypeCode;

    /**
     * Kept as a String; CreatedOnComparator sorts entries by comparing this text, so its format
     * decides their order.
     */
    @Expose
    @SerializedName("createdOn")
    private String createdOn;

    @Expose
    @SerializedName("factorType")
    private int factorType;

    /**
     * Read as a long, so JSON numbers beyond int range still fit.
     */
    @Expose
    @SerializedName("points")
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
