/*
 * Item-click handler for MainFragment's suggestion list. It hides the quick-search panel, takes
 * the product at the clicked position from suggestionsAdapter, and opens its details.
 */
package mobile.kontigo.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import mobile.kontigo.activities.ProductDetailsActivity;
import mobile.kontigo.models.ProductModel;

class ProductItemClickListener implements AdapterView.OnItemClickListener {
    final MainFragment fragment;

    ProductItemClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.fragment.quickSearchLayout.setVisibility(View.GONE);
        // position indexes suggestionsAdapter directly, so the list must be backed by that adapter
        // for the product to match the tapped row.
        ProductModel product = this.fragment.suggestionsAdapter.getItem(position);
        Intent intent = new Intent(this.fragment.getActivity(), ProductDetailsActivity.class);
        // A details activity already in the task is
        // brought forward instead of a new one being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("product_model", product);
        this.fragment.startActivity(intent);
    }
}
