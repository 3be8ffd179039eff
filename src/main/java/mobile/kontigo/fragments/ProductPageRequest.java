/*
 * One page request for ProductListFragment. After the base class handles the result, the products
 * are added to the fragment, which advances its page counter. The fragment's last-page flag is
 * then taken from this request.
 */
package mobile.kontigo.fragments;

import java.util.ArrayList;

import mobile.kontigo.api.ProductListRequest;
import mobile.kontigo.models.ProductModel;

class ProductPageRequest extends ProductListRequest {

    final ProductListFragment fragment;

    ProductPageRequest(ProductListFragment fragment, String catId, ArrayList mFilterSelectedParamList, ArrayList sorts, int page, String text, String param) {
        super(catId, mFilterSelectedParamList, sorts, page, text, param);
        this.fragment = fragment;
    }

    @Override
    public void onResult(ArrayList<ProductModel> products) throws Exception {
        super.onResult(products);

        fragment.addProducts(products);
        fragment.lastPage = isLastPage();
    }
}
