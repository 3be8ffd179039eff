/*
 * Product list request for the details screen that forwards its six arguments to the base request
 * and binds the result as category products.
 */
package mobile.kontigo.fragments;

import java.util.ArrayList;

import mobile.kontigo.api.ProductListRequest;
import mobile.kontigo.models.ProductModel;

class ProductListLoader extends ProductListRequest {
    final ProductDetailsFragment fragment;

    ProductListLoader(ProductDetailsFragment productDetailsFragment, String str, ArrayList arrayList, ArrayList arrayList2, int i, String str2, String str3) {
        super(str, arrayList, arrayList2, i, str2, str3);
        this.fragment = productDetailsFragment;
    }

    @Override
    public void onResult(ArrayList<ProductModel> arrayList) {
        this.fragment.bindCategoryProducts(arrayList);
    }
}
