// Stand-in for PayU's library: told how a CVV check ended.
package com.payu.android.front.sdk.payment_add_card_module.cvv_validation.view;

import androidx.annotation.NonNull;

import com.payu.android.front.sdk.payment_add_card_module.status.CvvPaymentStatus;

public interface CvvValidationListener {
    void onValidationCompleted(@NonNull CvvPaymentStatus cvvPaymentStatus);
}
