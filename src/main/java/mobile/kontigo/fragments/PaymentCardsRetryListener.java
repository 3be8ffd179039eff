/*
 * Retry handler for the card list; a click on the retry view runs the fragment's loadCards again.
 */
package mobile.kontigo.fragments;

import android.view.View;

import mobile.kontigo.data.RetryManager;

class PaymentCardsRetryListener extends RetryManager {
    final PaymentCardsFragment paymentCardsFragment;

    PaymentCardsRetryListener(PaymentCardsFragment fragment) {
        paymentCardsFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        paymentCardsFragment.loadCards();
    }
}
