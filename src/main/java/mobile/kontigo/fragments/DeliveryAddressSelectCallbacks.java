/*
 * Callbacks for the request that submits the chosen delivery address, acting only on the outcome:
 * an error shows the user-facing text in a MessageDialog, and success opens
 * DeliveryMethodActivity.
 */
package mobile.kontigo.fragments;

import android.content.Intent;

import com.network.library.RequestCallback;

import mobile.kontigo.activities.DeliveryMethodActivity;
import mobile.kontigo.dialogs.MessageDialog;

class DeliveryAddressSelectCallbacks implements RequestCallback {
    final ShippingFragment deliveryAddressFragment;

    DeliveryAddressSelectCallbacks(ShippingFragment fragment) {
        deliveryAddressFragment = fragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(String textErrorInfo, String technicalErrorInfo) {
        MessageDialog messageDialog = new MessageDialog(deliveryAddressFragment.getActivity(), textErrorInfo);
        messageDialog.show();
    }

    @Override
    public void onSuccess() {
        Intent intent = new Intent(deliveryAddressFragment.getActivity(),
                DeliveryMethodActivity.class);
        // With CLEAR_TOP, an existing DeliveryMethodActivity in the task is brought forward and
        // the activities above it are finished, instead of a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        deliveryAddressFragment.startActivity(intent);
    }
}
