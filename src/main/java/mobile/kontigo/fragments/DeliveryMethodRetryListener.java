/*
 * Retry handler for the delivery method screen; a click on the retry view reloads by calling the
 * fragment's loadStores.
 */
package mobile.kontigo.fragments;

import android.view.View;

import mobile.kontigo.data.RetryManager;

class DeliveryMethodRetryListener extends RetryManager {
    final DeliveryMethodFragment deliveryMethodFragment;

    DeliveryMethodRetryListener(DeliveryMethodFragment fragment) {
        deliveryMethodFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        deliveryMethodFragment.loadStores();
    }
}
