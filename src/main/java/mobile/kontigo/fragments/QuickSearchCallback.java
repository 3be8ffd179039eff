/*
 * Quick-search request for MainFragment. searchText and limit go to the request, while query is
 * kept and passed to the adapter with the results. Results fill the suggestions and open the
 * panel; an empty result hides it.
 */
package mobile.kontigo.fragments;

import android.view.View;

import java.util.ArrayList;

import mobile.kontigo.api.QuickSearchRequest;
import mobile.kontigo.models.ProductModel;

class QuickSearchCallback extends QuickSearchRequest {
    final String query;
    final MainFragment fragment;

    QuickSearchCallback(MainFragment fragment, String searchText, int limit, String query) {
        super(searchText, limit);
        this.fragment = fragment;
        this.query = query;
    }

    @Override
    public void onResult(ArrayList<ProductModel> products) {
        if (products.size() > 0) {
            this.fragment.suggestionsAdapter.setProducts(products,query);
            this.fragment.showQuickSearch();
        }else{
            this.fragment.quickSearchLayout.setVisibility(View.GONE);
        }
    }
}
