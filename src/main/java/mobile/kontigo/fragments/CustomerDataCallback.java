/*
 * Customer data request that hands each loaded CustomerModel to UserDataFragment.fillUserData,
 * which fills the form only when the fragment still has a view and the model is non-null.
 */
package mobile.kontigo.fragments;

import mobile.kontigo.api.GetCustomerDataRequest;
import mobile.kontigo.models.CustomerModel;

/**
 * Callback for loading customer personal data.
 */
class CustomerDataCallback extends GetCustomerDataRequest {

    private final UserDataFragment fragment;

    CustomerDataCallback(UserDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(CustomerModel customer) {
        fragment.fillUserData(customer);
    }

}
