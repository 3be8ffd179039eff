package mobile.kontigo.fragments;

import android.view.View;

import mobile.kontigo.data.RetryManager;

/**
 * A retry tap reloads the brand list.
 */
class RetryClickListener2 extends RetryManager {
    final BrandsFragment owner;

    RetryClickListener2(BrandsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.loadBrands();
    }
}
