/*
 * Describes one payment operation. The constructor fills the request side: recipient, control,
 * amount as text, currency, channel and language. Setters later add the token, number and creation
 * time, and set the two status flags. DateHelper.isOlderThanData parses creation_datetime in the
 * yyyy-MM-dd HH:mm:ss format to decide whether a result is older than a number of days.
 */
package pl.syvelia.paymentsmobile.dotpay.model.Json;

import pl.syvelia.paymentsmobile.dotpay.enums.StateType;

/**
 * A payment operation as the server reports it; also the row of the local history. A card
 * registration's answer carries the registered card.
 */
public class PaymentResult {
    /**
     * Amount is kept as the text it was given, not as a number.
     */
    private String recipient_id, control, amount, currency, channel_id, lang;
    /**
     * StateType.NEW after construction; no setter changes it.
     */
    private StateType state;
    private String token, number, creation_datetime;
    private CreditCardInfo credit_card;
    /**
     * The constructor starts isTransactionInterrupted as true, and hasTransactionInfo stays false
     * by Java default; only their setters change them.
     */
    private boolean isTransactionInterrupted, hasTransactionInfo;

    /** A payment just sent: NEW, interrupted until the server's answer replaces it. */
    public PaymentResult(String recipientId, String control, String amount, String currency, String channelId, String lang) {
        this.recipient_id = recipientId;
        this.control = control;
        this.amount = amount;
        this.currency = currency;
        this.channel_id = channelId;
        this.lang = lang;
        state = StateType.NEW;
        isTransactionInterrupted = true;
    }

    public String getRecipientId() { return recipient_id; }
    public void setRecipientId(String recipientId) { recipient_id = recipientId; }
    public String getControl() { return control; }
    public void setControl(String control) { this.control = control; }
    public String getStringAmount() { return amount; }
    public String getCurrency() { return currency; }
    public String getChannel_id() { return channel_id; }
    public String getPaymentLanguage() { return lang; }
    public void setPaymentLanguage(String lang) { this.lang = lang; }
    public StateType getStateType() { return state; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getNumber() { return number; }
    public void setNumber(String number) { this.number = number; }
    public String getCreation_datetime() { return creation_datetime; }
    public void setCreation_datetime(String value) { creation_datetime = value; }
    public CreditCardInfo getCredit_card() { return credit_card; }
    public void setIsTransactionInterrupted(boolean value) { isTransactionInterrupted = value; }
    public void setHasTransactionInfo(boolean value) { hasTransactionInfo = value; }
}
