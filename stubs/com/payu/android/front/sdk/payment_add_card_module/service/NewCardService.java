// Stand-in for PayU's library: with no tokenising service to reach, a valid card gets a fresh random token.
package com.payu.android.front.sdk.payment_add_card_module.service;

import android.content.Context;

import com.payu.android.front.sdk.payment_add_card_module.view.NewCardView;
import com.payu.android.front.sdk.payment_library_payment_methods.model.CardPaymentMethod;

import java.util.UUID;

public final class NewCardService implements CardServiceTokenizer {
    private final NewCardView view;
    private final NewCardCallback callback;

    private NewCardService(NewCardView view, NewCardCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    public static CardServiceTokenizer newInstance(NewCardView view, Context context, NewCardCallback callback) {
        return new NewCardService(view, callback);
    }

    /** An invalid card is only marked in the form. */
    @Override
    public void addCardWithAgreement(String posId) {
        CardPaymentMethod card = view.toCardPaymentMethod("TOK_" + UUID.randomUUID().toString().replace("-", ""));
        if (card != null) callback.onSuccess(card);
    }
}
