/*
 * Page request for QuickSearchFragment's product list. After the base class handles the page, the
 * products go to showProducts and the fragment's loading flag is set from isLastPage().
 */
package mobile.kontigo.fragments;

import java.util.ArrayList;

import mobile.kontigo.api.ProductListRequest;
import mobile.kontigo.models.ProductModel;

class ProductListPageRequest extends ProductListRequest {

    final QuickSearchFragment owner;

    ProductListPageRequest(QuickSearchFragment fragment, String sku, ArrayList categoryIds, ArrayList list, int pageId, String orderBy, String orderDirection) {
        super(sku, categoryIds, list, pageId, orderBy, orderDirection);
        this.owner = fragment;
    }

    @Override
    public void onResult(ArrayList<ProductModel> products) throws Exception {
        // The base class handles the page before the fragment sees it. Because onResult declares
        // throws Exception, an exception from either step goes to the caller.
        super.onResult(products);

        owner.showProducts(products);
        // After the last page, loading is true; after any other page it is false.
        owner.loading = isLastPage();
    }
}
