/*
 * Card removal request that keeps the card, so a true result can delete it from the fragment's
 * adapter by hash.
 */
package mobile.kontigo.fragments;

import android.view.View;

import app.logging.AppLogger;

import mobile.kontigo.api.RemoveCardRequest;
import mobile.kontigo.models.cards.CreditCard;

class RemoveCardTask extends RemoveCardRequest {
    final PaymentCardsFragment paymentCardsFragment;
    final CreditCard card;

    RemoveCardTask(PaymentCardsFragment fragment, String s, CreditCard creditCard) {
        super(s);
        paymentCardsFragment = fragment;
        card = creditCard;
    }

    @Override
    public void onResult(Boolean result) {
        AppLogger.debug("Removed card success: %s", result);
        if (result) {
            paymentCardsFragment.cardsAdapter.removeCard(card.getHash());
        }
        // Checked for any result, so even a false result shows the empty label when the list has
        // no cards; this class never hides the label.
        if (paymentCardsFragment.cardsAdapter.getItemCount() == 0) {
            paymentCardsFragment.emptyTextView.setVisibility(View.VISIBLE);
        }
    }
}
