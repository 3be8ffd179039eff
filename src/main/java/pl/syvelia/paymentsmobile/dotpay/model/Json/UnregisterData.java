/*
 * Request data for unregistering a stored card, filled only through its four setters; any field
 * not set stays null.
 */
package pl.syvelia.paymentsmobile.dotpay.model.Json;

public class UnregisterData {
    private String credit_card_id;
    private String credit_card_customer_id;
    private String id;
    private String unregister_type;

    /**
     * Each setter replaces the previous value of its field, so a later call wins.
     */
    public void setCredit_card_id(String value) { credit_card_id = value; }
    public void setCredit_card_customer_id(String value) { credit_card_customer_id = value; }
    public void setId(String value) { id = value; }
    public void setUnregister_type(String value) { unregister_type = value; }
}
