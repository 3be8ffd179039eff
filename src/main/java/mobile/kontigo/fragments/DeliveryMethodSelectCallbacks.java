/*
 * Callbacks for saving one chosen delivery method. On error the message is shown in a dialog and
 * the adapter selection is cleared, so the user picks again. On success the method is stored in
 * the CheckoutSession singleton and PaymentMethodActivity opens with CLEAR_TOP.
 */
package mobile.kontigo.fragments;

import android.content.Intent;

import com.network.library.RequestCallback;

import mobile.kontigo.activities.PaymentMethodActivity;
import mobile.kontigo.data.CheckoutSession;
import mobile.kontigo.dialogs.MessageDialog;
import mobile.kontigo.models.DeliveryMethodModel;

class DeliveryMethodSelectCallbacks implements RequestCallback {
    final DeliveryMethodFragment deliveryMethodFragment;
    /**
     * The model that was sent, kept because onSuccess receives no result to store.
     */
    final DeliveryMethodModel deliveryMethod;

    DeliveryMethodSelectCallbacks(DeliveryMethodFragment fragment, DeliveryMethodModel model) {
        deliveryMethodFragment = fragment;
        deliveryMethod = model;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(String textErrorInfo, String technicalErrorInfo) {
        new MessageDialog(deliveryMethodFragment.getActivity(), textErrorInfo).show();
        deliveryMethodFragment.deliveryAdapter.clearSelection();
    }

    @Override
    public void onSuccess() {
        CheckoutSession.getInstance().setDeliveryMethod(deliveryMethod);
        Intent intent = new Intent(deliveryMethodFragment.getActivity(), PaymentMethodActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        deliveryMethodFragment.startActivity(intent);
    }
}
