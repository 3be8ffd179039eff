/*
 * Product search adapter whose show-all action is routed to MainFragment.launchQuickSearch.
 */
package mobile.kontigo.fragments;

import android.content.Context;

import mobile.kontigo.adapters.ProductSearchAdapter;

class MainSuggestionsAdapter
        extends ProductSearchAdapter {
    final MainFragment fragment;

    MainSuggestionsAdapter(MainFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void showAll() {
        this.fragment.launchQuickSearch();
    }
}
