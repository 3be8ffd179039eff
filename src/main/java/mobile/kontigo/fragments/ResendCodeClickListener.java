/*
 * Click handler for OrderSummaryFragment that throttles taps through isReady and a delayed
 * runnable, then either places the payment or starts one, depending on orderSentToMagento.
 */
package mobile.kontigo.fragments;

import android.text.TextUtils;
import android.view.View;

class ResendCodeClickListener implements View.OnClickListener {
    final OrderSummaryFragment owner;

    ResendCodeClickListener(OrderSummaryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Removing every pending callback restarts the 2000 ms delay on each tap instead of
        // queueing several runs of enableRunnable.
        owner.handler.removeCallbacksAndMessages(null);
        owner.handler.postDelayed(owner.enableRunnable, 2000);
        if (owner.isReady) {
            owner.isReady = false;
            // Nothing is sent without a total price and a non-empty payment method code, yet
            // isReady has already been cleared at this point.
            if (owner.totalPrice != null && !TextUtils.isEmpty(owner.checkoutSession.getPaymentMethod().getCode())) {
                if (owner.orderSentToMagento) {
                    owner.placePayment();
                } else {
                    owner.startPayment();
                }
            }
        }
    }
}
