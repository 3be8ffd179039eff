/*
 * Callback for the request that submits the chosen payment method. On success it stores that
 * method in the CheckoutSession singleton and opens the order summary; on failure it clears the
 * payment adapter's selection and shows the error message in a dialog.
 */
package mobile.kontigo.fragments;

import android.content.Intent;

import com.network.library.RequestCallback;

import mobile.kontigo.activities.OrderSummaryActivity;
import mobile.kontigo.data.CheckoutSession;
import mobile.kontigo.dialogs.MessageDialog;
import mobile.kontigo.models.PaymentMethodModel;

class OrderPlacementCallback implements RequestCallback {

    final PaymentMethodFragment paymentFragment;
    final PaymentMethodModel paymentMethod;

    OrderPlacementCallback(PaymentMethodFragment paymentFragment, PaymentMethodModel paymentMethod){
        this.paymentFragment = paymentFragment;
        this.paymentMethod = paymentMethod;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess() {
        // The session is updated only on success, so a failed submit leaves whatever method was
        // stored before.
        CheckoutSession.getInstance().setPaymentMethod(paymentMethod);
        Intent intent = new Intent(paymentFragment.getActivity(), OrderSummaryActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP: if an OrderSummaryActivity is already in the task, the
        // activities above it are closed instead of another copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        paymentFragment.startActivity(intent);
    }

    @Override
    public void onError(String errorMessage, String errorCode) {
        // Clearing the selection means the next confirm click finds no method and
        // PaymentMethodClickListener asks the user to choose again.
        paymentFragment.paymentAdapter.clearSelection();
        new MessageDialog(paymentFragment.getActivity(), errorMessage).show();
    }

    @Override
    public void onComplete() {

    }
}
