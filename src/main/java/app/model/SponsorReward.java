package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang.builder.ToStringBuilder;

import java.util.Date;

/**
 * Super spins a sponsor grants the user until a date (listSponsorRewards). expire_date is read by
 * Gson's default date parsing, so it comes as ISO 8601 (such as 2024-06-30 or
 * 2024-06-30T23:59:59Z). Sorting puts the reward that expires first at the top, undated ones last.
 */
public class SponsorReward implements Comparable<SponsorReward> {

    @Expose
    @SerializedName("sponsor_name")
    private String sponsorName;

    @Expose
    @SerializedName("expire_date")
    private Date expireDate;

    @Expose
    @SerializedName("spin_total")
    private int spinTotal;

    @Expose
    @SerializedName("spin_count")
    private int spinCount;

    public String getSponsorName() {
        return sponsorName;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public int getSpinTotal() {
        return spinTotal;
    }

    /**
     * Spins already used.
     */
    public int getSpinCount() {
        return spinCount;
    }

    /**
     * True once the expiry date has passed.
     */
    public boolean isExpired() {
        return expireDate != null && expireDate.before(new Date());
    }

    @Override
    public int compareTo(SponsorReward other) {
        if (expireDate == null || other.expireDate == null) {
            return expireDate == null ? (other.expireDate == null ? 0 : 1) : -1;
        }
        return expireDate.compareTo(other.expireDate);
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
