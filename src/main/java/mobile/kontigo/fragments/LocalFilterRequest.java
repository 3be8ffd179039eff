/*
 * Brand filter request built on GetFilterByBrandRequest; its results go to the owning
 * FilterFragment's showFilters, together with the refresh flag set at construction.
 */
package mobile.kontigo.fragments;

import java.util.ArrayList;

import mobile.kontigo.api.GetFilterByBrandRequest;
import mobile.kontigo.models.FilterModel;

class LocalFilterRequest extends GetFilterByBrandRequest {
    final FilterFragment owner;
    final boolean isRefresh;

    LocalFilterRequest(FilterFragment owner, String brandId, ArrayList filters, boolean isRefresh) {
        super(brandId, filters);
        this.owner = owner;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onResult(ArrayList<FilterModel> filters) {
        owner.showFilters(filters, isRefresh);
    }
}
