/*
 * Gives filter rows two grid spans and every other item one, so in a two-column grid the filter
 * row takes the full width while products sit two per row.
 */
package mobile.kontigo.fragments;

import androidx.recyclerview.widget.GridLayoutManager;

import mobile.kontigo.models.ProductModel;

class ProductSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final ProductListFragment fragment;

    ProductSpanSizeLookup(ProductListFragment f) {
        this.fragment = f;
    }

    @Override
    public int getSpanSize(int position) {
        return fragment.productAdapter.getItemViewType(position) == ProductModel.FILTER_VIEW ? 2 : 1;
    }
}
