/*
 * Filter request scoped to one brand. It hands the id and filter list to FilterRequest, sends the
 * stored RPC token with the id as iBrand, appends the filters through the inherited addFilters,
 * and targets the brand filter endpoint.
 */
package mobile.kontigo.api;

import java.util.ArrayList;

import com.network.library.TypedParams;

import mobile.kontigo.data.BaseUrlProvider;
import mobile.kontigo.data.PreferenceStore;
import mobile.kontigo.models.FilterModel;

public class GetFilterByBrandRequest extends FilterRequest {

    protected GetFilterByBrandRequest(String id, ArrayList<FilterModel> filters) {
        // Both null arguments leave those FilterRequest constructor slots unset for a brand query.
        super(id, null, filters, null);
    }

    @Override
    public void onCreateRequestParams(TypedParams typedParams) {
        typedParams.putString("sXmlRpcToken", PreferenceStore.getString(getContext(), "sTokenXmlRpc", ""));

        typedParams.putString("iBrand", mId);

        addFilters(typedParams);
    }

    @Override
    public String onCreateUrl() {
        return BaseUrlProvider.getBaseUrl(getContext()) +"/api/products/GetFilterByBrand.json";
    }
}
