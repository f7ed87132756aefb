/*
 * Describes the offer attached to an advertisement, mapped by Gson from the JSON keys in its
 * annotations. It holds a title, submit text and URL, and the list of steps that belong to the
 * offer. The step list is created lazily, so a payload without "steps" gives an empty, mutable
 * list instead of null.
 */
package advertiser;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AdvertisementOffer {

    @SerializedName("advertisement_id")
    private int advertisementId;
    @SerializedName("advertisement_offer_id")
    private int advertisementOfferId;
    /**
     * Stays null after deserialization when "steps" is absent, so read it through the getter
     * rather than directly.
     */
    @SerializedName("steps")
    private List<AdvertisementOfferStep> advertisementOfferStepList;
    @SerializedName("offer_title")
    private String offerTitle;
    @SerializedName("submit_text")
    private String submitText;
    @SerializedName("submit_url")
    private String submitUrl;

    public int getAdvertisementId() {
        return advertisementId;
    }

    public int getAdvertisementOfferId() {
        return advertisementOfferId;
    }

    public List<AdvertisementOfferStep> getAdvertisementOfferStepList() {
        // The new ArrayList is stored in the field, so steps a caller adds to the returned list
        // stay on this offer and later calls return that same list.
        if (advertisementOfferStepList == null) {
            advertisementOfferStepList = new ArrayList<AdvertisementOfferStep>();
        }
        return advertisementOfferStepList;
    }

    public String getOfferTitle() {
        return offerTitle;
    }

    public String getSubmitText() {
        return submitText;
    }

    public String getSubmitUrl() {
        return submitUrl;
    }


    public void setAdvertisementId(int advertisementId) {
        this.advertisementId = advertisementId;
    }

    public void setAdvertisementOfferId(int advertisementOfferId) {
        this.advertisementOfferId = advertisementOfferId;
    }

    public void setAdvertisementOfferStepList(List<AdvertisementOfferStep> advertisementOfferStepList) {
        this.advertisementOfferStepList = advertisementOfferStepList;
    }

    public void setOfferTitle(String offerTitle) {
        this.offerTitle = offerTitle;
    }

    public void setSubmitText(String submitText) {
        this.submitText = submitText;
    }

    public void setSubmitUrl(String submitUrl) {
        this.submitUrl = submitUrl;
    }

}
