/*
 * Product list adapter for ProductListFragment whose refresh restarts paging. It resets the
 * fragment to page 1, reapplies the current filters to the adapter and loads the first page again.
 */
package mobile.kontigo.fragments;

import android.content.Context;

import mobile.kontigo.adapters.ProductListAdapter;

class ProductListFragmentAdapter extends ProductListAdapter {

    final ProductListFragment fragment;

    ProductListFragmentAdapter(ProductListFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void refreshProductList() {
        super.refreshProductList();

        //reset paging data
        fragment.resetPaging();

        //update filters in the adapter
        fragment.productAdapter.updateFilters(fragment.filters);

        fragment.loadProducts();
    }
}
