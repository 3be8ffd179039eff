/*
 * Retry handler for the product list; a click on the retry view calls the fragment's loadProducts
 * again.
 */
package mobile.kontigo.fragments;

import android.view.View;

import mobile.kontigo.data.RetryManager;

class ProductListRetryListener extends RetryManager {
    final MainFragment productListFragment;

    ProductListRetryListener(MainFragment fragment) {
        productListFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        productListFragment.loadProducts();
    }
}
