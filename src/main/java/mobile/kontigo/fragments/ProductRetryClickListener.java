/*
 * Retry handler for the product list: a click on its bound retry view calls loadProducts on the
 * ProductListFragment again.
 */
package mobile.kontigo.fragments;

import android.view.View;

import mobile.kontigo.data.RetryManager;

class ProductRetryClickListener extends RetryManager {

    final ProductListFragment fragment;

    ProductRetryClickListener(ProductListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadProducts();
    }
}
