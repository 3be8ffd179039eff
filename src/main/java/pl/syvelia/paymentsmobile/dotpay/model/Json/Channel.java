/*
 * A payment channel read from the server's channel list. Through PaymentMethod it carries the
 * CHANNEL type and the numeric id that getMethodId turns into text. Its toString gives the channel
 * name.
 */
package pl.syvelia.paymentsmobile.dotpay.model.Json;

import pl.syvelia.paymentsmobile.dotpay.enums.PaymentType;
import pl.syvelia.paymentsmobile.dotpay.model.PaymentMethod;

public class Channel extends PaymentMethod {
    private String name;
    private PaymentType payment_type;
    /**
     * Public, so callers read it directly, with no getter.
     */
    public boolean is_offline;

    public Channel() {
        // The no-argument constructor sets the CHANNEL type in the base class.
        super(PaymentMethodType.CHANNEL);
    }

    public PaymentType getPaymentType() { return payment_type; }

    @Override
    public String getMethodId() { return Integer.toString(id); }

    @Override
    public String toString() { return name; }
}
