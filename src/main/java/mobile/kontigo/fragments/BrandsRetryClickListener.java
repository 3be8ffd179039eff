/*
 * A RetryManager whose click handler calls loadBrands on the fragment it was built with, keeping
 * no state of its own.
 */
package mobile.kontigo.fragments;

import android.view.View;

import mobile.kontigo.data.RetryManager;

/**
 * A retry tap reloads the brand list.
 */
class BrandsRetryClickListener extends RetryManager {
    final BrandsFragment owner;

    BrandsRetryClickListener(BrandsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.loadBrands();
    }
}
