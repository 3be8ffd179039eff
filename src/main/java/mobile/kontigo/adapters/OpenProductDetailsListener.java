/*
 * Click listener that opens ProductDetailsActivity for one product, passed under "product_model",
 * using the search adapter's context.
 */
package mobile.kontigo.adapters;

import android.content.Intent;
import android.view.View;

import mobile.kontigo.activities.ProductDetailsActivity;
import mobile.kontigo.models.ProductModel;

class OpenProductDetailsListener implements View.OnClickListener {
    final ProductModel product;
    final ProductSearchAdapter adapter;

    OpenProductDetailsListener(ProductSearchAdapter adapter, ProductModel product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, ProductDetailsActivity.class);
        // REORDER_TO_FRONT brings an already running details activity to the front instead of
        // stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("product_model", this.product);
        adapter.context.startActivity(intent);
    }
}
