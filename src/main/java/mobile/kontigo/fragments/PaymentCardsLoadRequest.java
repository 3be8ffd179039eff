/*
 * Card list request whose result refills the fragment's adapter and toggles its empty-state label.
 */
package mobile.kontigo.fragments;

import android.view.View;

import com.google.gson.Gson;

import app.logging.AppLogger;

import java.util.ArrayList;

import mobile.kontigo.api.GetCreditCardsRequest;
import mobile.kontigo.models.cards.CreditCard;

class PaymentCardsLoadRequest extends GetCreditCardsRequest {
    final PaymentCardsFragment paymentCardsFragment;

    PaymentCardsLoadRequest(PaymentCardsFragment fragment) {
        paymentCardsFragment = fragment;
    }

    @Override
    public void onResult(ArrayList<CreditCard> result) {
        AppLogger.debug("%s", new Gson().toJson(result));
        // A null result leaves the adapter's cards as they were but still shows the empty label,
        // just like an empty list. A list of three cards goes to setCards and hides the label.
        if (result != null) {
            paymentCardsFragment.cardsAdapter.setCards(result);
        }
        if (result == null || result.isEmpty()) {
            paymentCardsFragment.emptyTextView.setVisibility(View.VISIBLE);
        } else {
            paymentCardsFragment.emptyTextView.setVisibility(View.GONE);
        }
    }
}
