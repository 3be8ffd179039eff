package mobile.kontigo.adapters;

import android.view.View;

/**
 * Click listener for the show-all row that forwards straight to the adapter's abstract showAll.
 */
class ProductSearchShowAllListener implements View.OnClickListener {
    final ProductSearchAdapter adapter;

    ProductSearchShowAllListener(ProductSearchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.showAll();
    }
}
