/*
 * "Perfect with" request that tags each returned product with view type 3 before the product
 * details screen binds the list.
 */
package mobile.kontigo.fragments;

import java.util.ArrayList;

import mobile.kontigo.api.GetPerfectWithRequest;
import mobile.kontigo.models.ProductModel;

class PerfectWithLoader extends GetPerfectWithRequest {
    final ProductDetailsFragment fragment;

    PerfectWithLoader(ProductDetailsFragment productDetailsFragment, String str) {
        super(str);
        this.fragment = productDetailsFragment;
    }

    @Override
    public void onResult(ArrayList<ProductModel> arrayList) throws Exception {
        super.onResult(arrayList);
        // Every item is marked before binding; an empty list passes straight through unchanged.
        for (int i = 0; i < arrayList.size(); i++) {
            arrayList.get(i).setViewType(3);
        }
        this.fragment.bindPerfectlyWithProducts(arrayList);
    }
}
