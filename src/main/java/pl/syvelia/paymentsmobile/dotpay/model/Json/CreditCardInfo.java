package pl.syvelia.paymentsmobile.dotpay.model.Json;

import java.util.Date;

/** A registered card as the server describes it; the date of its last use is kept locally. */
public class CreditCardInfo {
    private String credit_card_id;
    private String masked_number;
    private String unregister_url;
    private transient Date registrationDate;

    public String getCredit_card_id() { return credit_card_id; }
    public String getMaskedNumber() { return masked_number; }
    public String getUnregister_url() { return unregister_url; }
    public Date getRegistrationDate() { return registrationDate; }
    public void setRegistrationDate(Date date) { registrationDate = date; }
}
