/*
 * Holds the payment being prepared: recipient, amount, currency, description, language, control
 * and card customer id, plus the channels and forms loaded from the server. It also keeps the
 * chosen PaymentMethod, which is either a Channel or a card. The setChannel overloads keep the
 * channel id and the chosen method in step. getStringAmount formats the amount for sending.
 */
package pl.syvelia.paymentsmobile.dotpay.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pl.syvelia.paymentsmobile.dotpay.model.Json.Channel;
import pl.syvelia.paymentsmobile.dotpay.model.Json.Form;

/**
 * The payment being prepared: what is paid, by whom, and the chosen channel or card.
 */
public class PaymentModel {
    private String recipientId, recipientName, recipientLastName, recipientEmail;
    private double amount;
    private String currency, description, language, urlc, control, credit_card_customer_id;
    /**
     * Start empty and can be replaced wholesale by their setters.
     */
    private Map<String, String> senderInformation = new HashMap<>();
    private Map<String, String> additionalInformation = new HashMap<>();
    private Map<String, String> paymentDetails;
    /**
     * Starts empty. setChannel(int) loops over it, so setChannels(null) would make that method
     * throw NullPointerException.
     */
    private List<Channel> channels = new ArrayList<>();
    private List<Form> forms;
    /**
     * Final and has no setter; callers fill the list returned by getCountries.
     */
    private final List<Country> countries = new ArrayList<>();
    /**
     * The selected channel id, kept apart from paymentMethod. The two can differ when the id
     * matches no loaded channel.
     */
    private int channel;
    /**
     * Either a Channel or a card; setChannel replaces it only with a Channel.
     */
    private PaymentMethod paymentMethod;
    private Class<?> channelClass;

    public String getRecipientId() { return recipientId; }
    public void setRecipientId(String recipientId) { this.recipientId = recipientId; }
    public String getRecipientName() { return recipientName; }
    public void setRecipientName(String recipientName) { this.recipientName = recipientName; }
    public String getRecipientLastName() { return recipientLastName; }
    public void setRecipientLatName(String recipientLastName) { this.recipientLastName = recipientLastName; }
    public String getRecipientEmail() { return recipientEmail; }
    public void setRecipientEmail(String recipientEmail) { this.recipientEmail = recipientEmail; }
    public double getAmount() { return amount; }
    public void setAmount(double amount) { this.amount = amount; }
    /**
     * Locale.US fixes a dot as the decimal separator and adds no grouping, whatever the device
     * locale: 1234.5 gives "1234.50" and 12 gives "12.00".
     */
    public String getStringAmount() { return String.format(Locale.US, "%.2f", amount); }
    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getLanguage() { return language; }
    public void setLanguage(String language) { this.language = language; }
    public void setUrlc(String urlc) { this.urlc = urlc; }
    public String getControl() { return control; }
    public void setControl(String control) { this.control = control; }
    public String getCredit_card_customer_id() { return credit_card_customer_id; }
    public void setCredit_card_customer_id(String id) { credit_card_customer_id = id; }
    public void setSenderInformation(Map<String, String> senderInformation) { this.senderInformation = senderInformation; }
    public Map<String, String> getAdditionalInformation() { return additionalInformation; }
    public void setAdditionalInformation(Map<String, String> additionalInformation) { this.additionalInformation = additionalInformation; }
    public void setPaymentDetails(Map<String, String> paymentDetails) { this.paymentDetails = paymentDetails; }
    public List<Channel> getChannels() { return channels; }
    public void setChannels(List<Channel> channels) { this.channels = channels; }
    public void setForms(List<Form> forms) { this.forms = forms; }
    public List<Country> getCountries() { return countries; }
    public PaymentMethod getPaymentMethod() { return paymentMethod; }
    public void setPaymentMethod(PaymentMethod paymentMethod) { this.paymentMethod = paymentMethod; }
    public Class<?> getChannelClass() { return channelClass; }
    public void setChannelClass(Class<?> channelClass) { this.channelClass = channelClass; }
    public int getChannel() { return channel; }

    /** Selects the channel with this id; a loaded channel of that id becomes the payment method. */
    public void setChannel(int id) {
        // The id is stored even when no loaded channel matches. In that case paymentMethod keeps
        // whatever it held before, possibly a card.
        channel = id;
        // The loop does not stop at the first match, so with duplicate ids the last matching
        // channel wins.
        for (Channel c : channels)
            if (c.getId() == id) paymentMethod = c;
    }

    public void setChannel(Channel channel) {
        this.channel = channel.getId();
        // Takes the object as given, without checking that it is in channels.
        paymentMethod = channel;
    }

    public void setChannel(String language, int id) {
        // The language is set before delegating, so it changes even when the id matches no
        // channel.
        this.language = language;
        setChannel(id);
    }

    public void setLast_selected_channel(Channel channel) { setChannel(channel); }
}
