/*
 * Product list page request that hands each received page to the fragment's adapter and then
 * updates the fragment's paging state.
 */
package mobile.kontigo.fragments;

import java.util.ArrayList;

import mobile.kontigo.api.ProductListRequest;
import mobile.kontigo.models.ProductModel;

class MainProductListPageRequest extends ProductListRequest {
    final MainFragment productListFragment;

    MainProductListPageRequest(MainFragment fragment, String categoryId, ArrayList filters, ArrayList sortFields, int currentPage, String language, String languageFilter) {
        super(categoryId, filters, sortFields, currentPage, language, languageFilter);
        productListFragment = fragment;
    }

    @Override
    public void onResult(ArrayList<ProductModel> productList) throws Exception {
        super.onResult(productList);
        productListFragment.productAdapter.setProductList(productList);

        // Both fields are written only after super.onResult returns without throwing: endReached
        // takes isLastPage(), and currentPage grows by one, e.g. 3 becomes 4.
        productListFragment.endReached = isLastPage();
        ++productListFragment.currentPage;
    }
}
