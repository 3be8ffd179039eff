/*
 * Retry handler for DeliveryAddressesFragment: a click on any view reruns loadAddresses.
 */
package mobile.kontigo.fragments;

import android.view.View;

import mobile.kontigo.data.RetryManager;

class SaveButtonClickListener
        extends RetryManager {
    final DeliveryAddressesFragment fragment;

    SaveButtonClickListener(DeliveryAddressesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.loadAddresses();
    }
}
