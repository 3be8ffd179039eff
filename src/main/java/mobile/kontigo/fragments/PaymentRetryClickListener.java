/*
 * Retry manager for the payment screen whose retry click calls loadPaymentMethods again to reload
 * the payment methods.
 */
package mobile.kontigo.fragments;

import android.view.View;

import mobile.kontigo.data.RetryManager;

class PaymentRetryClickListener extends RetryManager {

    final PaymentMethodFragment paymentFragment;

    PaymentRetryClickListener(PaymentMethodFragment fragment){
        paymentFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        paymentFragment.loadPaymentMethods();
    }
}
