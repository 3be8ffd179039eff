// Stand-in for PayU's library: how a payment is to be authorised.
package com.payu.android.front.sdk.payment_library_core_android.events;

public enum PaymentAuthorization {
    PAY_BY_LINK, CVV, _3DS, NOT_REQUIRED
}
