/*
 * Adapts the shared product list adapter to the cart screen. It totals the cart into the buy
 * button's label and reloads by asking the CartFragment to load the cart again. Once the last
 * product is removed, it switches the fragment to its empty-cart state.
 */
package mobile.kontigo.fragments;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Locale;

import mobile.kontigo.R;
import mobile.kontigo.adapters.ProductListAdapter;
import mobile.kontigo.models.ProductModel;

class CartProductListAdapter extends ProductListAdapter {

    final CartFragment fragment;

    CartProductListAdapter(CartFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    /**
     * Method for calculating the cart summary
     */
    @Override
    public void calculateCartSummary() {

        View view = fragment.getView();
        // Without a fragment view, before it is created or after it is destroyed, there is no
        // button to update, so the summary is skipped.
        if (view != null) {
            double priceSum = 0;

            ArrayList<ProductModel> products = getProductList();
            for (ProductModel product : products) {

                double productPrice = product.getProductPrice();
                double cartCount = product.getCartCount();

                // Each product adds its count times its unit price, e.g. 2 × 19.99 plus 1 × 5.00
                // gives 44.98.
                priceSum = priceSum + (cartCount * productPrice);
            }

            Button buyButton = view.findViewById(R.id.buyButton);
            // The total is printed with two decimals in the device locale, so the decimal
            // separator can be a comma.
            String summary = "PRZEJDŹ DO KASY" + " (" + String.format(Locale.getDefault(), "%.2f", priceSum) + "zł)";
            buyButton.setText(String.valueOf(summary));
        }
    }

    @Override
    public void reloadCartProductList() {
        fragment.loadCart();
    }

    /**
     * Method for removing a item from the adapter
     *
     * @param product - the product to remove
     */
    @Override
    public void removeProductFromCart(ProductModel product) {
        super.removeProductFromCart(product);

        // The empty state is checked after the base removal, so it appears only when that removal
        // left no items.
        if (getItemCount() == 0) {
            fragment.bottomLayout.setVisibility(View.INVISIBLE);

            fragment.emptyCartView.setVisibility(View.VISIBLE);
        }
    }
}
