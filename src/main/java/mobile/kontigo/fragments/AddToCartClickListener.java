/*
 * Click handler on the product details screen that either rejects an unavailable product with a
 * toast or adds it to the cart.
 */
package mobile.kontigo.fragments;

import android.view.View;

import mobile.kontigo.activities.BaseActivity;
import mobile.kontigo.data.CartManager;

class AddToCartClickListener implements View.OnClickListener {
    final ProductDetailsFragment fragment;

    AddToCartClickListener(ProductDetailsFragment productDetailsFragment) {
        this.fragment = productDetailsFragment;
    }

    @Override
    public void onClick(View view) {
        // The product's availability flag is checked on every click. When the product is
        // unavailable nothing is added; otherwise the fragment's product hash and current quantity
        // go to the cart, with the last two arguments null.
        if (this.fragment.product.isInaccessible()) {
            BaseActivity.showToast(this.fragment.getActivity(), "Produkt chwilowo niedostępny");
        } else {
            CartManager.addToCart(this.fragment.getActivity(), this.fragment.productHash, this.fragment.quantity, null, null);
        }
    }
}
