/*
 * Filter request for a brand slug and call method; its results go to the owning FilterFragment's
 * showFilters, together with the refresh flag set at construction.
 */
package mobile.kontigo.fragments;

import java.util.ArrayList;

import mobile.kontigo.api.FilterRequest;
import mobile.kontigo.models.FilterModel;

class BrandFilterRequest extends FilterRequest {
    final FilterFragment owner;
    final boolean isRefresh;

    BrandFilterRequest(FilterFragment owner, String brandSlugName, String callMethod, ArrayList filters, String sortOrder, boolean isRefresh) {
        super(brandSlugName, callMethod, filters, sortOrder);
        this.owner = owner;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onResult(ArrayList<FilterModel> filters) {
        owner.showFilters(filters, isRefresh);
    }
}
