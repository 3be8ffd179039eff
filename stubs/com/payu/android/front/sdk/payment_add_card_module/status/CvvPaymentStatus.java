// Stand-in for PayU's library: how a CVV check ended.
package com.payu.android.front.sdk.payment_add_card_module.status;

public enum CvvPaymentStatus {
    SUCCESS, PAYMENT_ERROR, CANCEL_PAYMENT
}
