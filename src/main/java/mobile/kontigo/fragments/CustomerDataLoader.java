/*
 * Customer-data request bound to the user data screen: once data arrives, it tells listeners to
 * refresh the avatar and fills the form.
 */
package mobile.kontigo.fragments;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import mobile.kontigo.api.GetCustomerDataRequest;
import mobile.kontigo.models.CustomerModel;

class CustomerDataLoader extends GetCustomerDataRequest {
    final UserDataFragment fragment;

    CustomerDataLoader(UserDataFragment userDataFragment) {
        this.fragment = userDataFragment;
    }

    @Override
    public void onResult(CustomerModel customerModel) throws Exception {
        // The base handling runs first. The broadcast then goes only to in-app receivers through
        // LocalBroadcastManager, and the form is filled last from the same model.
        super.onResult(customerModel);
        LocalBroadcastManager.getInstance(this.fragment.getActivity()).sendBroadcast(new Intent("update_user_avatar_action"));
        this.fragment.fillUserData(customerModel);
    }
}
