/*
 * Bundles the payment channels, forms, countries and payment_details map from one reply;
 * PaymentCardValidator walks its forms to decide whether a card is already registered and whether
 * a CVV is required.
 */
package pl.syvelia.paymentsmobile.dotpay.model;

import java.util.List;
import java.util.Map;

import pl.syvelia.paymentsmobile.dotpay.model.Json.Channel;
import pl.syvelia.paymentsmobile.dotpay.model.Json.Form;

/** The server's answer to a channel query. */
public class MerchantInformation {
    private List<Channel> channels;
    private List<Form> forms;
    private List<Country> countries;
    private Map<String, String> payment_details;

    public List<Channel> getChannels() { return channels; }
    public List<Form> getForms() { return forms; }
    public List<Country> getCountries() { return countries; }
    public Map<String, String> getPaymentDetails() { return payment_details; }
}
