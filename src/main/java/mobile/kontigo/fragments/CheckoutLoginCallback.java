/*
 * Network callback used at checkout. After a successful request it opens login or registration
 * when no customer is stored, and delivery address selection when one is. On error it shows the
 * message in a dialog. The CartFragment is reached through the checkout click listener's own
 * fragment field.
 */
package mobile.kontigo.fragments;

import android.content.Intent;

import com.network.library.RequestCallback;

import mobile.kontigo.activities.LoginOrRegisterActivity;
import mobile.kontigo.activities.SelectDeliveryAddressActivity;
import mobile.kontigo.data.CustomerManager;
import mobile.kontigo.dialogs.MessageDialog;

class CheckoutLoginCallback implements RequestCallback {

    final CartCheckoutClickListener fragment;

    CheckoutLoginCallback(CartCheckoutClickListener fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onSuccess() {
        //first verrify if the user is loged

        CustomerManager customerManager = CustomerManager.
                getInstance(fragment.fragment.getActivity());

        Intent intent;

        if (!customerManager.hasCustomer()) {
            //if the user is not loged, start the login
            //or register activity
            intent = new Intent(fragment.fragment.getActivity(), LoginOrRegisterActivity.class);
        } else {
            //the user is loged
            intent = new Intent(fragment.fragment.getActivity(), SelectDeliveryAddressActivity.class);
        }

        // FLAG_ACTIVITY_CLEAR_TOP reuses an instance of the target activity already in the task,
        // clearing the activities above it instead of stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        fragment.fragment.startActivity(intent);
    }

    @Override
    public void onError(String errorMessage, String errorCode) {
        new MessageDialog(fragment.fragment.getActivity(), errorMessage).show();
    }
}
