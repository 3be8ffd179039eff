/*
 * Retry handler for the order details screen: a click on its bound retry view calls
 * loadOrderProducts on the OrderDetailsFragment again.
 */
package mobile.kontigo.fragments;

import android.view.View;

import mobile.kontigo.data.RetryManager;

class LoadingRetryClickListener extends RetryManager {

    final OrderDetailsFragment fragment;

    LoadingRetryClickListener(OrderDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadOrderProducts();
    }
}
