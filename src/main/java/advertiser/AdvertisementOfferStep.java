/*
 * Models one step of an offer, mapped by Gson from JSON. It holds the step's text, its position,
 * the id of the offer it belongs to and an integer flag for whether its number is shown.
 */
package advertiser;

import com.google.gson.annotations.SerializedName;

public class AdvertisementOfferStep {


    @SerializedName("advertisement_offer_id")
    private int advertisementOfferId;
    @SerializedName("advertisement_offer_step_id")
    private int advertisementOfferStepId;
    @SerializedName("display_number")
    private int displayNumber;
    /**
     * Nothing here sorts by this value. The list in AdvertisementOffer keeps whatever order the
     * JSON gave, so callers must use this field themselves to order the steps.
     */
    @SerializedName("step_order")
    private int stepOrder;
    @SerializedName("step_text")
    private String stepText;

    public int getAdvertisementOfferId() {
        return advertisementOfferId;
    }

    public int getAdvertisementOfferStepId() {
        return advertisementOfferStepId;
    }

    public int getDisplayNumber() {
        return displayNumber;
    }

    public int getStepOrder() {
        return stepOrder;
    }

    public String getStepText() {
        return stepText;
    }


    /**
     * Only the value 1 counts as true. A value of 0, a missing key or any other number gives
     * false.
     */
    public boolean isDisplayNumber() {
        return displayNumber == 1;
    }

    public void setAdvertisementOfferId(int advertisementOfferId) {
        this.advertisementOfferId = advertisementOfferId;
    }

    public void setAdvertisementOfferStepId(int advertisementOfferStepId) {
        this.advertisementOfferStepId = advertisementOfferStepId;
    }

    public void setDisplayNumber(int displayNumber) {
        this.displayNumber = displayNumber;
    }

    public void setStepOrder(int stepOrder) {
        this.stepOrder = stepOrder;
    }

    public void setStepText(String stepText) {
        this.stepText = stepText;
    }

}
