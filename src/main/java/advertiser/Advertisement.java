/*
 * Holds one advertisement as Gson maps it from JSON, using the snake_case keys named in the
 * SerializedName annotations. It pairs advertiser details, a reward token and a video link with a
 * nested offer. Each getter returns its stored field unchanged, except the offer getter. That
 * getter builds an empty offer on first read, so callers can go on into the offer's steps without
 * checking for null.
 */
package advertiser;

import com.google.gson.annotations.SerializedName;

public class Advertisement {

    @SerializedName("advertisement_id")
    private int advertisementId;

    @SerializedName("offer")
    private AdvertisementOffer advertisementOffer;

    @SerializedName("advertiser_id")
    private int advertiserId;

    @SerializedName("advertiser_image_url")
    private String advertiserImageUrl;

    @SerializedName("advertiser_name")
    private String advertiserName;

    @SerializedName("reward_token")
    private String rewardToken;

    @SerializedName("display_maximum")
    private int displayMaximum;

    /**
     * Kept as the raw integer from the JSON. isActive() treats only 1 as active, so 0, 2 or a
     * missing key (which leaves the default 0) all read as inactive.
     */
    @SerializedName("is_active")
    private int isActive;

    @SerializedName("video_url")
    private String videoUrl;


    public int getAdvertisementId() {
        return advertisementId;
    }

    public AdvertisementOffer getAdvertisementOffer() {
        // A payload without an "offer" key leaves this null. The empty offer built here is stored,
        // so later calls return the same instance and any changes made to it stay on this
        // advertisement.
        if (advertisementOffer == null) {
            advertisementOffer = new AdvertisementOffer();
        }
        return advertisementOffer;
    }

    public int getAdvertiserId() {
        return advertiserId;
    }

    public String getAdvertiserImageUrl() {
        return advertiserImageUrl;
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    public int getDisplayMaximum() {
        return displayMaximum;
    }

    public int getIsActive() {
        return isActive;
    }

    public String getRewardToken() {
        return rewardToken;
    }

    public String getVideoUrl() {
        return videoUrl;
    }


    public boolean isActive() {
        return isActive == 1;
    }

    public void setAdvertisementId(int advertisementId) {
        this.advertisementId = advertisementId;
    }

    public void setAdvertisementOffer(AdvertisementOffer advertisementOffer) {
        this.advertisementOffer = advertisementOffer;
    }

    public void setAdvertiserId(int advertiserId) {
        this.advertiserId = advertiserId;
    }

    public void setAdvertiserImageUrl(String advertiserImageUrl) {
        this.advertiserImageUrl = advertiserImageUrl;
    }

    public void setAdvertiserName(String advertiserName) {
        this.advertiserName = advertiserName;
    }

    public void setDisplayMaximum(int displayMaximum) {
        this.displayMaximum = displayMaximum;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public void setRewardToken(String rewardToken) {
        this.rewardToken = rewardToken;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

}
