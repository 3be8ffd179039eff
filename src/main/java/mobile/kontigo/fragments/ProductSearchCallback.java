/*
 * Result handler for a quick-search request. It puts the returned products into
 * QuickSearchFragment's adapter, then, for each product, parses its category ids as a JSON array
 * and adds each entry to the fragment's selectedCategoryIds.
 */
package mobile.kontigo.fragments;

import android.view.View;

import java.util.ArrayList;

import mobile.kontigo.api.QuickSearchRequest;
import mobile.kontigo.models.ProductModel;

import org.json.JSONArray;
import org.json.JSONException;

class ProductSearchCallback extends QuickSearchRequest {

    final QuickSearchFragment owner;

    ProductSearchCallback(QuickSearchFragment owner, String quickSearch, int pageId) {
        super(quickSearch, pageId);
        this.owner = owner;
    }

    @Override
    public void onResult(ArrayList<ProductModel> products) {
        // On an empty result the adapter list is cleared and the empty text is shown.
        if (products.size() > 0) {
            owner.productListAdapter.setProductList(products);

            for (ProductModel model : products) {
                try {
                    // If one product's ids cannot be read as a JSON array, its stack trace is
                    // printed and the remaining products are still processed. For example, a value
                    // holding ["12","15"] adds "12" and then "15".
                    JSONArray categoryIds = new JSONArray(model.getCategoryIds());
                    for (int i = 0; i < categoryIds.length(); i++) {
                        // Each entry is cast to String, so the ids are expected as JSON strings.
                        owner.selectedCategoryIds.add((String) categoryIds.get(i));
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            owner.productListAdapter.setProductList(products);
            owner.emptyTextView.setVisibility(View.VISIBLE);
        }
    }
}
