/*
 * Filter request for a category and search string; its results go to the owning FilterFragment's
 * showFilters, together with the refresh flag set at construction.
 */
package mobile.kontigo.fragments;

import java.util.ArrayList;

import mobile.kontigo.api.FilterRequest;
import mobile.kontigo.models.FilterModel;

class CategoryFilterRequest extends FilterRequest {
    final FilterFragment owner;
    final boolean isRefresh;

    CategoryFilterRequest(FilterFragment owner, String categoryId, String searchString, ArrayList filters, String sortOrder, boolean isRefresh) {
        super(categoryId, searchString, filters, sortOrder);
        this.owner = owner;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onResult(ArrayList<FilterModel> filters) {
        owner.showFilters(filters, isRefresh);
    }
}
