package pl.syvelia.paymentsmobile.dotpay.model;

import java.util.Date;

/**
 * A way to pay: a channel or a registered card. The date tells when it was last used.
 */
public abstract class PaymentMethod {
    public enum PaymentMethodType {CARD, CHANNEL}

    protected int id;
    private transient PaymentMethodType paymentMethodType;
    private transient Date registrationDate;

    protected PaymentMethod(PaymentMethodType paymentMethodType) {
        this.paymentMethodType = paymentMethodType;
    }

    public int getId() { return id; }
    public abstract String getMethodId();
    public PaymentMethodType getPaymentMethodType() { return paymentMethodType; }
    public void setPaymentMethodType(PaymentMethodType type) { paymentMethodType = type; }
    public Date getRegistrationDate() { return registrationDate; }
    public void setRegistrationDate(Date date) { registrationDate = date; }
}
