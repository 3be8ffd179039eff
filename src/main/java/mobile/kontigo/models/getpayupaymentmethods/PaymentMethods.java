/*
 * Groups the options of the method listing into three lists, each filled by Gson from its JSON
 * array: untyped pex tokens, PayByLink entries and CardToken entries. The getters return the
 * stored lists themselves, so changes made through them show here.
 */
package mobile.kontigo.models.getpayupaymentmethods;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentMethods {

    /**
     * The elements are untyped, so Gson yields maps, strings or numbers for each JSON value.
     * Callers must cast them.
     */
    @Expose
    @SerializedName("pex_tokens")
    private List<Object> pexTokens = null;
    /**
     * These explicit null initializers mean that any list whose key is absent stays null, so check
     * before iterating.
     */
    @Expose
    @SerializedName("pay_by_links")
    private List<PayByLink> payByLinks = null;
    @Expose
    @SerializedName("card_tokens")
    private List<CardToken> cardTokens = null;

    /**
     * 
     * @return
     *     The pexTokens
     */
    public List<Object> getPexTokens() {
        return pexTokens;
    }

    /**
     * 
     * @param pexTokens
     *     The pex_tokens
     */
    public void setPexTokens(List<Object> pexTokens) {
        this.pexTokens = pexTokens;
    }

    /**
     * 
     * @return
     *     The payByLinks
     */
    public List<PayByLink> getPayByLinks() {
        return payByLinks;
    }

    /**
     * 
     * @param payByLinks
     *     The pay_by_links
     */
    public void setPayByLinks(List<PayByLink> payByLinks) {
        this.payByLinks = payByLinks;
    }

    /**
     * 
     * @return
     *     The cardTokens
     */
    public List<CardToken> getCardTokens() {
        return cardTokens;
    }

    /**
     * 
     * @param cardTokens
     *     The card_tokens
     */
    public void setCardTokens(List<CardToken> cardTokens) {
        this.cardTokens = cardTokens;
    }

}
