/*
 * Payment completion hook for OrderSummaryFragment that logs the event and raises the
 * paymentSuccess flag.
 */
package mobile.kontigo.fragments;

import android.content.Context;

import timber.log.Timber;

import mobile.kontigo.data.DotpayManager;

class PaymentSuccessHandler extends DotpayManager {
    final OrderSummaryFragment owner;

    PaymentSuccessHandler(OrderSummaryFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onPaymentCompleted() {
        Timber.d("OrderSummaryFragment onPaymentSuccess", new Object[0]);
        // The flag is static, so it is shared by every OrderSummaryFragment instance rather than
        // tied to owner.
        OrderSummaryFragment.paymentSuccess = true;
    }
}
