/*
 * Starts loading the next product page unless the fragment's current task is still running, so
 * paging never overlaps an unfinished load; a null task counts as idle.
 */
package mobile.kontigo.fragments;

import mobile.kontigo.paging.LoadMoreHandler;

class ProductListLoadMoreListener extends LoadMoreHandler {
    final ProductListFragment productListFragment;

    ProductListLoadMoreListener(ProductListFragment owner) {
        productListFragment = owner;
    }

    @Override
    protected void onRun() {
        if(productListFragment.backgroundTask != null) {
            if(!productListFragment.backgroundTask.isFinished()) {
                return;
            }
        }

        productListFragment.loadProducts();
    }
}
