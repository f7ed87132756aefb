/*
 * Gson data object for a user profile response, combining account details, credit and free-play
 * counts, funding texts and percentages, ad and survey settings, and error fields. Several on/off
 * settings arrive as ints; their boolean accessors return true only when the stored value is
 * exactly 1, while the matching setters take the raw int. The constructor gives every String field
 * except nickname a blank default and sets a few numbers, and Gson keeps these for keys the JSON
 * omits because it builds instances through the no-arg constructor.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syratix.app.common.Util.AppConstants;

public class UserProfile2 {
    @SerializedName("user_id")
    private int user_id;

    /**
     * Left null by the constructor, unlike the other strings, so getNickname returns null when the
     * JSON lacks user_nickname.
     */
    @SerializedName("user_nickname")
    private String nickname;

    @SerializedName("user_email")
    private String user_email;

    @SerializedName("user_fullname")
    private String user_fullname;

    @SerializedName("user_phone")
    private String user_phone;

    @SerializedName("zip")
    private String zip;

    /**
     * The fund amount and the factor total below arrive as text rather than numbers and default to
     * AppConstants.BLANK_STRING, so callers must parse them before doing arithmetic.
     */
    @SerializedName("fund_amount")
    private String fund_amount;

    @SerializedName("q_factor_total")
    private String qFactorTotal;

    @SerializedName("syratix_free_play_counts")
    private int syratix_free_play_counts;

    /**
     * The constructor sets this to -1, so it reads -1 when the JSON lacks this key, whereas the
     * neighbouring count starts at 0.
     */
    @SerializedName("syratix_freeplay_total_count")
    private int syratix_freeplay_total_count;

    /**
     * Read through getFreePlayCredit and written through setFreePlayCredit, whose names differ
     * from the field's snake_case spelling.
     */
    @SerializedName("free_play_credit")
    private int free_play_credit;

    @SerializedName("syratix_id")
    private int syratix_id;

    @SerializedName("credit")
    private int credit;

    /**
     * response and message both start blank, so a reply without these keys yields blank strings,
     * not null.
     */
    @SerializedName("response")
    private String response;

    @SerializedName("message")
    private String message;

    /**
     * newsletter and the two topic flags are returned as raw ints, unlike the settings further
     * down whose accessors compare with 1.
     */
    @SerializedName("newsletter")
    private int newsletter;

    /**
     * JSON key topic_new_message maps to this field; the key below, topic_free_queue_starting,
     * maps to subscribeTopicFreeQueueStarting.
     */
    @SerializedName("topic_new_message")
    private int subscribeTopicNewMessage;

    @SerializedName("topic_free_queue_starting")
    private int subscribeTopicFreeQueueStarting;

    /**
     * Defaults to AppConstants.BLANK_STRING, so a missing avatarURL gives that constant rather
     * than null.
     */
    @SerializedName("avatarURL")
    private String avatarURL;

    /**
     * Float values start at 0.0f in the constructor; the service fee float further down keeps
     * Java's own default, which is also 0.
     */
    @SerializedName("virtual_stock")
    private float virtualStock;

    /**
     * Plain int returned as is; the constructor sets it to 0 explicitly.
     */
    @SerializedName("star_quality")
    private int starQuality;

    @SerializedName("fund_coins_text")
    private String fundCoinsText;

    @SerializedName("fund_queue_text")
    private String fundQueueText;

    /**
     * The purple queue amount comes both as display text and as the float below; each is set on
     * its own and nothing here keeps the two in step.
     */
    @SerializedName("purple_queue_amount_text")
    private String purpleQueueAmountText;

    @SerializedName("purple_queue_amount_value")
    private float purpleQueueAmountValue;

    /**
     * The eight funding percentages are Strings defaulted to the literal "", and no parsing
     * happens in this class.
     */
    @SerializedName("fund_coins_wallet_percent")
    private String fundCoinsWalletPercent;

    @SerializedName("fund_coins_queue_percent")
    private String fundCoinsQueuePercent;

    @SerializedName("fund_direct_syratix_percent")
    private String fundDirectSyratixPercent;

    @SerializedName("fund_direct_queue_percent")
    private String fundDirectQueuePercent;

    @SerializedName("fund_qpe_queue_green_percent")
    private String fundQpeQueueGreenPercent;

    @SerializedName("fund_qpe_queue_orange_percent")
    private String fundQpeQueueOrangePercent;

    @SerializedName("fund_qpe_exchange_percent")
    private String fundQpeExchangePercent;

    @SerializedName("fund_qpe_syratix_percent")
    private String fundQpeSyratixPercent;

    /**
     * Both click counters are plain ints returned as is, not 1-means-true flags.
     */
    @SerializedName("surveyClicksLeft")
    private int surveyClicksLeft;

    @SerializedName("adClicksLeft")
    private int adClicksLeft;

    /**
     * JSON key isAdClickAvailable, read through isAdAvailable(), which is true only for 1; 0, 2 or
     * -1 all read as false.
     */
    @Expose
    @SerializedName("isAdClickAvailable")
    private int isAdAvailable;

    /**
     * JSON key isSurveyClickAvailable, read through isSurveyAvailable() and written through
     * setSurveyAvailable with a raw int.
     */
    @Expose
    @SerializedName("isSurveyClickAvailable")
    private int isSurveyAvailable;

    @Expose
    @SerializedName("freeplay_video_optional")
    private int freeplayVideoOptional;

    /**
     * JSON key game_before_ads; its accessor is requireFreePlayGameBeforeAds and its setter
     * setRequireFreeplayGameBeforeAds.
     */
    @Expose
    @SerializedName("game_before_ads")
    private int freeplayGameBeforeAds;

    /**
     * Interstitial flags are read through showFreePlayInterstitial, showPaidInterstitial and
     * showSponsorRewardsInterstitial, and written through the setShow setters, which take ints.
     */
    @Expose
    @SerializedName("freeplay_interstitial")
    private int freeplayInterstitial;

    @Expose
    @SerializedName("paid_interstitial")
    private int paidInterstitial;

    @Expose
    @SerializedName("braintree_service_fee")
    private float braintreeServiceFee;

    @Expose
    @SerializedName("admob_mediation")
    private int admobMediation;

    /**
     * surveys_on and qpe_on map to fields whose setters are named setIsSurveysTurnedOn and
     * setIsQueuePointExchangeTurnedOn.
     */
    @Expose
    @SerializedName("surveys_on")
    private int surveysTurnedOn;

    @Expose
    @SerializedName("qpe_on")
    private int queuePointExchangeTurnedOn;

    /**
     * A plain int count returned as is, not a flag.
     */
    @Expose
    @SerializedName("qpe_points_per_dollar")
    private int queuePointExchangePointsPerDollar;

    /**
     * An int with an int getter and setter; nothing in this class checks it against other fields.
     */
    @Expose
    @SerializedName("fund_qpe_current_payee_id")
    private int fundQpeCurrentPayeeId;

    /**
     * errorCode, the capitalised ErrorMessage key and isMandatory are all Strings defaulted blank;
     * isMandatory stays text and has no boolean accessor.
     */
    @Expose
    @SerializedName("errorCode")
    private String errorCode;

    @Expose
    @SerializedName("ErrorMessage")
    private String errorMessage;

    @Expose
    @SerializedName("isMandatory")
    private String isMandatory;

    /**
     * skip_ads is read through toSkipAds(), which is true only when the value is 1.
     */
    @Expose
    @SerializedName("skip_ads")
    private int skipAds;

    @Expose
    @SerializedName("sponsor_interstitial")
    private int sponsorRewardsInterstitial;

    /**
     * Plain int count, unlike the sponsor interstitial flag above, which is read through a 1
     * comparison.
     */
    @Expose
    @SerializedName("sponsor_spins_per_ad")
    private int sponsorRewardSpinsPerAd;

    private int sponsorRewardAdCountdown;

    /**
     * Each chained assignment gives every field in its chain the same value, for example response
     * through user_phone all get AppConstants.BLANK_STRING.
     */
    public UserProfile2() {
        response = message = avatarURL = user_email = user_fullname = user_phone = AppConstants.BLANK_STRING;
        errorCode = errorMessage = isMandatory = zip = fund_amount = qFactorTotal = AppConstants.BLANK_STRING;
        syratix_freeplay_total_count = -1;
        virtualStock = 0.0f;
        fundCoinsText = fundQueueText = purpleQueueAmountText = AppConstants.BLANK_STRING;
        purpleQueueAmountValue = 0.0f;
        // These eight get the literal "" rather than AppConstants.BLANK_STRING.
        fundCoinsWalletPercent = fundCoinsQueuePercent = fundDirectSyratixPercent = fundDirectQueuePercent = "";
        fundQpeQueueGreenPercent = fundQpeQueueOrangePercent = fundQpeExchangePercent = fundQpeSyratixPercent = "";
        // Both are set to 0, the same value Java gives int fields by default.
        starQuality = 0;
        sponsorRewardAdCountdown = 0;
    }

    public int getAdClicksLeft() {
        return adClicksLeft;
    }

    public String getAvatarURL() {
        return avatarURL;
    }

    public float getBraintreeServiceFee() {
        return braintreeServiceFee;
    }

    public int getCredit() {
        return credit;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getFreePlayCredit() {
        return free_play_credit;
    }

    public String getFundCoinsQueuePercent() {
        return fundCoinsQueuePercent;
    }

    public String getFundCoinsText() {
        return fundCoinsText;
    }

    public String getFundCoinsWalletPercent() {
        return fundCoinsWalletPercent;
    }

    public String getFundDirectSyratixPercent() {
        return fundDirectSyratixPercent;
    }

    public String getFundDirectQueuePercent() {
        return fundDirectQueuePercent;
    }

    public int getFundQpeCurrentPayeeId() {
        return fundQpeCurrentPayeeId;
    }

    public String getFundQpeExchangePercent() {
        return fundQpeExchangePercent;
    }

    public String getFundQpeSyratixPercent() {
        return fundQpeSyratixPercent;
    }

    public String getFundQpeQueueGreenPercent() {
        return fundQpeQueueGreenPercent;
    }

    public String getFundQpeQueueOrangePercent() {
        return fundQpeQueueOrangePercent;
    }

    public String getFundQueueText() {
        return fundQueueText;
    }

    public String getFund_amount() {
        return fund_amount;
    }

    public int getSyratix_free_play_counts() {
        return syratix_free_play_counts;
    }

    public int getSyratix_freeplay_total_count() {
        return syratix_freeplay_total_count;
    }

    public int getSyratix_id() {
        return syratix_id;
    }

    public String getIsMandatory() {
        return isMandatory;
    }

    public String getMessage() {
        return message;
    }

    public int getNewsletter() {
        return newsletter;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPurpleQueueAmountText() {
        return purpleQueueAmountText;
    }

    public float getPurpleQueueAmountValue() {
        return purpleQueueAmountValue;
    }

    public int getQueuePointExchangePointsPerDollar() {
        return queuePointExchangePointsPerDollar;
    }

    public String getResponse() {
        return response;
    }

    public int getSponsorRewardAdCountdown() {
        return sponsorRewardAdCountdown;
    }

    public int getSponsorRewardSpinsPerAd() {
        return sponsorRewardSpinsPerAd;
    }

    public int getStarQuality() {
        return starQuality;
    }

    public int getSubscribeTopicFreeQueueStarting() {
        return subscribeTopicFreeQueueStarting;
    }

    public int getSubscribeTopicNewMessage() {
        return subscribeTopicNewMessage;
    }

    public int getSurveyClicksLeft() {
        return surveyClicksLeft;
    }

    public String getUser_email() {
        return user_email;
    }

    public String getUser_fullname() {
        return user_fullname;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public float getVirtualStock() {
        return virtualStock;
    }

    public String getZip() {
        return zip;
    }

    /**
     * Alias of getZip; both read the same zip field.
     */
    public String getZipCode() {
        return zip;
    }

    public String getqFactorTotal() {
        return qFactorTotal;
    }

    public boolean isAdAvailable() {
        return isAdAvailable == 1;
    }

    /**
     * Mediation flag: only 1 enables it, and any other value, including 0 when the key is absent,
     * reads false.
     */
    public boolean isAdmobMediation() {
        return admobMediation == 1;
    }

    public boolean isFreeplayVideoOptional() {
        return freeplayVideoOptional == 1;
    }

    public boolean isQueuePointExchangeTurnedOn() {
        return queuePointExchangeTurnedOn == 1;
    }

    public boolean isSurveyAvailable() {
        return isSurveyAvailable == 1;
    }

    public boolean isSurveysTurnedOn() {
        return surveysTurnedOn == 1;
    }

    public boolean requireFreePlayGameBeforeAds() {
        return freeplayGameBeforeAds == 1;
    }

    /**
     * Takes the raw int, so passing 1 makes isAdAvailable() true and any other number makes it
     * false.
     */
    public void setAdAvailable(int adAvailable) {
        isAdAvailable = adAvailable;
    }

    public void setAdClicksLeft(int adClicksLeft) {
        this.adClicksLeft = adClicksLeft;
    }

    public void setAdmobMediation(int admobMediation) {
        this.admobMediation = admobMediation;
    }

    public void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }

    public void setBraintreeServiceFee(float braintreeServiceFee) {
        this.braintreeServiceFee = braintreeServiceFee;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setFreePlayCredit(int free_play_credit) {
        this.free_play_credit = free_play_credit;
    }

    public void setFreeplayVideoOptional(int freeplayVideoOptional) {
        this.freeplayVideoOptional = freeplayVideoOptional;
    }

    public void setFundCoinsQueuePercent(String fundCoinsQueuePercent) {
        this.fundCoinsQueuePercent = fundCoinsQueuePercent;
    }

    public void setFundCoinsText(String fundCoinsText) {
        this.fundCoinsText = fundCoinsText;
    }

    public void setFundCoinsWalletPercent(String fundCoinsWalletPercent) {
        this.fundCoinsWalletPercent = fundCoinsWalletPercent;
    }

    public void setFundDirectSyratixPercent(String fundDirectSyratixPercent) {
        this.fundDirectSyratixPercent = fundDirectSyratixPercent;
    }

    public void setFundDirectQueuePercent(String fundDirectQueuePercent) {
        this.fundDirectQueuePercent = fundDirectQueuePercent;
    }

    public void setFundQpeCurrentPayeeId(int fundQpeCurrentPayeeId) {
        this.fundQpeCurrentPayeeId = fundQpeCurrentPayeeId;
    }

    public void setFundQpeExchangePercent(String fundQpeExchangePercent) {
        this.fundQpeExchangePercent = fundQpeExchangePercent;
    }

    public void setFundQpeSyratixPercent(String fundQpeSyratixPercent) {
        this.fundQpeSyratixPercent = fundQpeSyratixPercent;
    }

    public void setFundQpeQueueGreenPercent(String fundQpeQueueGreenPercent) {
        this.fundQpeQueueGreenPercent = fundQpeQueueGreenPercent;
    }

    public void setFundQpeQueueOrangePercent(String fundQpeQueueOrangePercent) {
        this.fundQpeQueueOrangePercent = fundQpeQueueOrangePercent;
    }

    public void setFundQueueText(String fundQueueText) {
        this.fundQueueText = fundQueueText;
    }

    public void setFund_amount(String fund_amount) {
        this.fund_amount = fund_amount;
    }

    public void setSyratix_free_play_counts(int syratix_free_play_counts) {
        this.syratix_free_play_counts = syratix_free_play_counts;
    }

    public void setSyratix_freeplay_total_count(int syratix_freeplay_total_count) {
        this.syratix_freeplay_total_count = syratix_freeplay_total_count;
    }

    public void setSyratix_id(int syratix_id) {
        this.syratix_id = syratix_id;
    }

    public void setIsMandatory(String isMandatory) {
        this.isMandatory = isMandatory;
    }

    /**
     * The setter name differs from the field; it writes queuePointExchangeTurnedOn, which
     * isQueuePointExchangeTurnedOn reads.
     */
    public void setIsQueuePointExchangeTurnedOn(int isQueuePointExchangeTurnedOn) {
        this.queuePointExchangeTurnedOn = isQueuePointExchangeTurnedOn;
    }

    public void setIsSurveysTurnedOn(int isSurveysTurnedOn) {
        this.surveysTurnedOn = isSurveysTurnedOn;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNewsletter(int newsletter) {
        this.newsletter = newsletter;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPurpleQueueAmountText(String purpleQueueAmountText) {
        this.purpleQueueAmountText = purpleQueueAmountText;
    }

    public void setPurpleQueueAmountValue(float purpleQueueAmountValue) {
        this.purpleQueueAmountValue = purpleQueueAmountValue;
    }

    public void setQueuePointExchangePointsPerDollar(int queuePointExchangePointsPerDollar) {
        this.queuePointExchangePointsPerDollar = queuePointExchangePointsPerDollar;
    }

    /**
     * Writes freeplayGameBeforeAds, which requireFreePlayGameBeforeAds compares with 1.
     */
    public void setRequireFreeplayGameBeforeAds(int requireFreePlayGameBeforeAds) {
        this.freeplayGameBeforeAds = requireFreePlayGameBeforeAds;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setShowFreePlayInterstitial(int showFreePlayInterstitial) {
        this.freeplayInterstitial = showFreePlayInterstitial;
    }

    public void setShowPaidInterstitial(int showPaidInterstitial) {
        this.paidInterstitial = showPaidInterstitial;
    }

    public void setShowSponsorRewardsInterstitial(int showSponsorRewardsInterstitial) {
        this.sponsorRewardsInterstitial = showSponsorRewardsInterstitial;
    }

    public void setSkipAds(int skipAds) {
        this.skipAds = skipAds;
    }

    /**
     * Besides Gson, this setter is the only way to change the countdown; no method in this class
     * decrements it.
     */
    public void setSponsorRewardAdCountdown(int sponsorRewardAdCountdown) {
        this.sponsorRewardAdCountdown = sponsorRewardAdCountdown;
    }

    public void setSponsorRewardSpinsPerAd(int sponsorRewardSpinsPerAd) {
        this.sponsorRewardSpinsPerAd = sponsorRewardSpinsPerAd;
    }

    public void setStarQuality(int starQuality) {
        this.starQuality = starQuality;
    }

    public void setSubscribeTopicFreeQueueStarting(int subscribeTopicFreeQueueStarting) {
        this.subscribeTopicFreeQueueStarting = subscribeTopicFreeQueueStarting;
    }

    public void setSubscribeTopicNewMessage(int subscribeTopicNewMessage) {
        this.subscribeTopicNewMessage = subscribeTopicNewMessage;
    }

    public void setSurveyAvailable(int surveyAvailable) {
        isSurveyAvailable = surveyAvailable;
    }

    public void setSurveyClicksLeft(int surveyClicksLeft) {
        this.surveyClicksLeft = surveyClicksLeft;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public void setUser_fullname(String user_fullname) {
        this.user_fullname = user_fullname;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public void setVirtualStock(float virtualStock) {
        this.virtualStock = virtualStock;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    /**
     * Same field as setZip, so whichever of the two is called last wins.
     */
    public void setZipCode(String zipCode) {
        this.zip = zipCode;
    }

    public void setqFactorTotal(String qFactorTotal) {
        this.qFactorTotal = qFactorTotal;
    }

    public boolean showFreePlayInterstitial() {
        return freeplayInterstitial == 1;
    }

    public boolean showPaidInterstitial() {
        return paidInterstitial == 1;
    }

    public boolean showSponsorRewardsInterstitial() {
        return sponsorRewardsInterstitial == 1;
    }

    /**
     * True only when skip_ads was 1.
     */
    public boolean toSkipAds() {
        return skipAds == 1;
    }
}
