/*
 * Retry handler for the cart screen: a click on its bound retry view calls the CartFragment's
 * loadCart to fetch the cart again.
 */
package mobile.kontigo.fragments;

import android.view.View;

import mobile.kontigo.data.RetryManager;

class CartReloadClickListener extends RetryManager {

    final CartFragment fragment;

    CartReloadClickListener(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadCart();
    }
}
