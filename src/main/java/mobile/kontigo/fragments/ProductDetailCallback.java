/*
 * Product detail request built for one product id, which is passed to the superclass; its onResult
 * forwards the loaded ProductModel to bindProductSections on the fragment given at construction.
 */
package mobile.kontigo.fragments;

import mobile.kontigo.api.ProductDetailRequest;
import mobile.kontigo.models.ProductModel;

/**
 * Callback for loading product details.
 */
class ProductDetailCallback extends ProductDetailRequest {

    private final ProductDetailsFragment fragment;

    ProductDetailCallback(ProductDetailsFragment fragment, String productId) {
        super(productId);
        this.fragment = fragment;
    }

    @Override
    public void onResult(ProductModel productDetails) {
        fragment.bindProductSections(productDetails);
    }

}
