/*
 * Collects what a payment needs. The merchant, amount, description and currency are fixed at
 * construction; control and urlc are optional and set later. Two maps for sender and additional
 * details are filled in place.
 */
package pl.syvelia.paymentsmobile.dotpay.model;

import java.util.HashMap;
import java.util.Map;

/** What the host asks to be paid. */
public class PaymentInformation {
    private final String merchantId;
    /**
     * A double amount, turned into two-decimal text by PaymentModel.getStringAmount.
     */
    private final double amount;
    private final String description;
    private final String currency;
    private String control;
    private String urlc;
    /**
     * Both maps are created empty and final; the getters return them directly, so callers add
     * entries to these same instances.
     */
    private final Map<String, String> senderInformation = new HashMap<>();
    private final Map<String, String> additionalInformation = new HashMap<>();

    public PaymentInformation(String merchantId, double amount, String description, String currency) {
        this.merchantId = merchantId;
        this.amount = amount;
        this.description = description;
        this.currency = currency;
    }

    public String getMerchantId() { return merchantId; }
    public double getAmount() { return amount; }
    public String getDescription() { return description; }
    public String getCurrency() { return currency; }
    public String getControl() { return control; }
    public void setControl(String control) { this.control = control; }
    public String getUrlc() { return urlc; }
    public void setUrlc(String urlc) { this.urlc = urlc; }
    public Map<String, String> getSenderInformation() { return senderInformation; }
    public Map<String, String> getAdditionalInformation() { return additionalInformation; }
}
