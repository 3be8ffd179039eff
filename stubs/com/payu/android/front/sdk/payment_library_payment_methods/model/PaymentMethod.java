// Stand-in for PayU's library: a payment method the buyer can choose; value is its card token or pay-by-link code.
package com.payu.android.front.sdk.payment_library_payment_methods.model;

public class PaymentMethod {
    private final String name;
    private final String value;
    private final PaymentType paymentType;

    public PaymentMethod(String name, String value, PaymentType paymentType) {
        this.name = name;
        this.value = value;
        this.paymentType = paymentType;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public PaymentType getPaymentType() {
        return paymentType;
    }
}
