/*
 * Task callbacks for OrderSummaryFragment's order request. Success marks the order as sent on the
 * fragment and calls placePayment, while an error shows a CartRedirectDialog built from the
 * message and code. onStart and onComplete do nothing.
 */
package mobile.kontigo.fragments;

import android.app.Dialog;

import com.network.library.RequestCallback;

class NetworkDialogCallbacks implements RequestCallback {

    final OrderSummaryFragment owner;

    NetworkDialogCallbacks(OrderSummaryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess() {
        // The flag is set before placePayment is called, so the payment step already sees the
        // order marked as sent.
        owner.orderSentToMagento = true;
        owner.placePayment();
    }

    @Override
    public void onError(String errorMessage, String code) {
        Dialog dialog = new CartRedirectDialog(this, owner.activity, errorMessage, code);
        // setCancelable(false) stops the back key and outside taps from dismissing the dialog, so
        // it closes only through its own buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onComplete() {

    }
}
