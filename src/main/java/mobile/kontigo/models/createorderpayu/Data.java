package mobile.kontigo.models.createorderpayu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Order-creation result. No field has a default, so each one is null when its key is absent, and
 * any of the three URL fields may be null on its own.
 */
public class Data {

    @Expose
    @SerializedName("paymentType")
    private String paymentType;
    @Expose
    @SerializedName("redirectUri")
    private String redirectUri;
    /**
     * Held as a String, so a numeric code is stored as its text, e.g. 7 becomes "7".
     */
    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("continueUrl")
    private String continueUrl;
    /**
     * Bound to the key exactly as spelled, "succsss". Any other spelling leaves this null, and
     * unboxing null into a boolean throws NullPointerException.
     */
    @Expose
    @SerializedName("succsss")
    private Boolean succsss;

    /**
     * 
     * @return
     *     The paymentType
     */
    public String getPaymentType() {
        return paymentType;
    }

    /**
     * 
     * @param paymentType
     *     The paymentType
     */
    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * 
     * @return
     *     The redirectUri
     */
    public String getRedirectUri() {
        return redirectUri;
    }

    /**
     * 
     * @param redirectUri
     *     The redirectUri
     */
    public void setRedirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
    }

    /**
     * 
     * @return
     *     The code
     */
    public String getCode() {
        return code;
    }

    /**
     * 
     * @param code
     *     The code
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * 
     * @return
     *     The url
     */
    public String getUrl() {
        return url;
    }

    /**
     * 
     * @param url
     *     The url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 
     * @return
     *     The continueUrl
     */
    public String getContinueUrl() {
        return continueUrl;
    }

    /**
     * 
     * @param continueUrl
     *     The continueUrl
     */
    public void setContinueUrl(String continueUrl) {
        this.continueUrl = continueUrl;
    }

    /**
     * 
     * @return
     *     The succsss
     */
    public Boolean getSuccsss() {
        return succsss;
    }

    /**
     * 
     * @param succsss
     *     The succsss
     */
    public void setSuccsss(Boolean succsss) {
        this.succsss = succsss;
    }

}
