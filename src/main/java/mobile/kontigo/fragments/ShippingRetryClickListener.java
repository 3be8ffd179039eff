/*
 * Retry manager for the shipping screen whose retry click runs ShippingFragment.loadAddresses
 * again to refetch the address list.
 */
package mobile.kontigo.fragments;

import android.view.View;

import mobile.kontigo.data.RetryManager;

class ShippingRetryClickListener extends RetryManager {

    final ShippingFragment shippingFragment;

    ShippingRetryClickListener(ShippingFragment shippingFragment){
        this.shippingFragment = shippingFragment;
    }

    @Override
    public void onClick(View view) {
        shippingFragment.loadAddresses();
    }
}
