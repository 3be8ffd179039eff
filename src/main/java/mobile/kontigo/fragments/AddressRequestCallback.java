/*
 * Handles the outcome of a network request for DeliveryAddressFragment: a failure shows the error
 * message in a dialog, and a success opens the delivery address list. Start and completion do
 * nothing.
 */
package mobile.kontigo.fragments;

import android.content.Intent;

import com.network.library.RequestCallback;

import mobile.kontigo.activities.DeliveryAddressListActivity;
import mobile.kontigo.dialogs.MessageDialog;

class AddressRequestCallback implements RequestCallback {
    final DeliveryAddressFragment owner;

    AddressRequestCallback(DeliveryAddressFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(String errorMessage, String errorCode) {
        // Only the message is passed to the dialog.
        new MessageDialog(owner.getActivity(), errorMessage).show();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess() {
        Intent intent = new Intent(owner.getActivity(), DeliveryAddressListActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP closes the screens above an existing address list activity in
        // the back stack rather than stacking another copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        owner.startActivity(intent);
    }
}
