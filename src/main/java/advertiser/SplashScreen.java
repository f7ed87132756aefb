/*
 * Carries the image, header, body text, button text and link for a splash screen, which Gson reads
 * from the snake_case keys in the annotations. Every field is marked with Expose, so each one is
 * still read and written when Gson is set to honour only exposed fields.
 */
package advertiser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SplashScreen
{
    /**
     * This field has no setter, so outside this class its value comes only from deserialization;
     * it defaults to 0.
     */
    @Expose
    @SerializedName("splash_id")
    private int splashId;
    /**
     * Because the class has a no-arg constructor, Gson runs these initialisers, so a key missing
     * from the JSON leaves an empty string. An explicit null in the JSON, or a null passed to a
     * setter, still replaces it.
     */
    @Expose
    @SerializedName("image_url")
    private String imgUrl = "";
    @Expose
    @SerializedName("splash_header_text")
    private String headerText = "";
    @Expose
    @SerializedName("splash_body_text")
    private String splashBodyText = "";
    @Expose
    @SerializedName("splash_advert_url")
    private String advertUrl = "";
    @Expose
    @SerializedName("splash_button_text")
    private String splashButtonText = "";

    public String getAdvertUrl() {
        return advertUrl;
    }

    public String getHeaderText() {
        return headerText;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getSplashBodyText() {
        return splashBodyText;
    }

    public String getSplashButtonText() {
        return splashButtonText;
    }

    public int getSplashId() {
        return splashId;
    }

    public void setAdvertUrl(String advertUrl) {
        this.advertUrl = advertUrl;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setSplashBodyText(String splashBodyText) {
        this.splashBodyText = splashBodyText;
    }

    public void setSplashButtonText(String splashButtonText) {
        this.splashButtonText = splashButtonText;
    }




}
