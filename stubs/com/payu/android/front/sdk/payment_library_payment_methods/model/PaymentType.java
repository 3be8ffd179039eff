// Stand-in for PayU's library: kinds of payment method.
package com.payu.android.front.sdk.payment_library_payment_methods.model;

public enum PaymentType {
    CARD, PBL
}
