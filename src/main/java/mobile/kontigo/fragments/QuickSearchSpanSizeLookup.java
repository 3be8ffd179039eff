/*
 * Tells the grid how many columns each quick-search item takes, judged by the view type that the
 * fragment's adapter reports for that position.
 */
package mobile.kontigo.fragments;

import androidx.recyclerview.widget.GridLayoutManager;

import mobile.kontigo.models.ProductModel;

/**
 * The adapter is read from the fragment on every call, so an adapter that replaces it is picked up
 * without a new lookup.
 */
class QuickSearchSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final QuickSearchFragment owner;
    QuickSearchSpanSizeLookup(QuickSearchFragment owner){
        this.owner = owner;
    }
    @Override
    public int getSpanSize(int position) {
        // View type 5 spans 2 columns. Every other type takes 1.
        if ((this.owner).productListAdapter.getItemViewType(position) == ProductModel.FILTER_VIEW) {
            return 2;
        }
        return 1;
    }
}
