/*
 * Receives the payment library's result for a newly entered card. On success it passes the
 * CardPaymentMethod to the activity's sendCardToApi. On error it logs the error as JSON and shows
 * the add-card error.
 */
package mobile.kontigo.activities;

import com.google.gson.Gson;
import com.payu.android.front.sdk.payment_add_card_module.service.NewCardCallback;
import com.payu.android.front.sdk.payment_library_payment_methods.model.CardPaymentMethod;

import timber.log.Timber;

class AddCardNewCardCallback implements NewCardCallback {

    final AddCardActivity activity;

    AddCardNewCardCallback(AddCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(com.payu.android.front.sdk.payment_add_card_module.service.Error error) {
        // Gson serializes the error object's fields, so the log shows its whole contents rather
        // than its toString.
        Timber.e("newCardCallback error: %s", new Gson().toJson(error));
        activity.showAddCardError();
    }

    @Override
    public void onSuccess(CardPaymentMethod cardPaymentMethod) {
        activity.sendCardToApi(cardPaymentMethod);
    }
}
