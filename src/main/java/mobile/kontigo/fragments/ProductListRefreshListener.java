package mobile.kontigo.fragments;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.logging.AppLogger;

/**
 * Pull-to-refresh cancels any task still running, then reloads from the first page, so the newest
 * request replaces an older one instead of running alongside it.
 */
class ProductListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ProductListFragment productListFragment;

    ProductListRefreshListener(ProductListFragment owner) {
        productListFragment = owner;
    }

    @Override
    public void onRefresh() {
        AppLogger.log("ProductListFragment", "onRefresh");

        if (productListFragment.backgroundTask != null) {
            if (!productListFragment.backgroundTask.isFinished()) {
                productListFragment.backgroundTask.cancelRequests();
            }
        }

        productListFragment.resetPaging();
        productListFragment.loadProducts();
    }
}
