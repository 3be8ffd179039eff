/*
 * Posts a category id, a category-id JSON string, a search pattern and the currently selected
 * filters, then builds a FilterModel list from the reply. addFilters turns the selected filters
 * into one "otherFilter" JSON object keyed by filter code. A type-1 filter becomes a two-element
 * [min, max] array; any other filter becomes an array of its selected option values. When the
 * reply is parsed, only the code "price" is given type 1. This is what links a parsed filter back
 * to the range handling in addFilters on a later request. A non-200 status throws instead of
 * returning an empty list.
 */
package mobile.kontigo.api;

import com.network.library.RequestCreator;
import com.network.library.ObjectParams;
import com.network.library.StringParams;
import com.network.library.TypedParams;

import java.io.InputStream;
import java.util.ArrayList;

import app.logging.AppLogger;
import mobile.kontigo.data.BaseUrlProvider;
import mobile.kontigo.data.PreferenceStore;
import mobile.kontigo.models.FilterModel;
import mobile.kontigo.models.FilterOptionsModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterRequest extends RequestCreator<ArrayList<FilterModel>> {

    private static final String TAG = "FilterRequest";
    final String mId;
    final String categoryIdsJSON;
    /**
     * Selected filters to send; null or empty means no "otherFilter" param is added at all.
     */
    private final ArrayList<FilterModel> mSelectedFilters;
    private String searchQuery;

    public FilterRequest(String categoryId, String categoryIdsJSON, ArrayList<FilterModel> selectedFilters, String searchQuery) {

        this.mId = categoryId;
        this.categoryIdsJSON = categoryIdsJSON;
        this.mSelectedFilters = selectedFilters;
        this.searchQuery = searchQuery;
    }

    @Override
    public String onCreateRequestMethod() {
        return "POST";
    }

    @Override
    public String onCreateUrl() {
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/products/GetFilters.json";
    }

    /**
     * Example: a price filter whose first option is selected with getMin 50 and whose second is
     * unselected, plus a filter coded "size" with only option "M" selected, produces
     * {"price":[50,99999],"size":["M"]}.
     */
    void addFilters(TypedParams params){

        if (mSelectedFilters == null || mSelectedFilters.isEmpty()) return;

        try {
            final JSONObject filters = new JSONObject();
            for (int i = 0; i < mSelectedFilters.size(); i++) {

                FilterModel selectFilterModel = mSelectedFilters.get(i);
                ArrayList<FilterOptionsModel> filterOptionModels = selectFilterModel.getFilterOptionsList();

                // Type 1 requires at least two options: index 0 supplies the lower bound and index
                // 1 the upper. A price filter is always written, so one with neither bound
                // selected is sent as [0, 99999].
                if(selectFilterModel.getFilterType() == 1){
                    // Price range: unselected bounds fall back to 0 and 99999
                    JSONArray arr = new JSONArray();

                    FilterOptionsModel min = filterOptionModels.get(0);
                    if(min.isSelected()){
                        arr.put(min.getMin());
                    }else{
                        arr.put(0);
                    }

                    FilterOptionsModel max = filterOptionModels.get(1);
                    if(max.isSelected()){
                        arr.put(max.getMax());
                    }else{
                        arr.put(99999);
                    }

                    try {
                        filters.put(selectFilterModel.getCode(), arr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {

                    JSONArray arr = new JSONArray();
                    boolean hasSelectedValues = false;
                    for (int j = 0; j < filterOptionModels.size(); j++) {
                        FilterOptionsModel filterOption = filterOptionModels.get(j);
                        if (filterOption.isSelected()) {
                            arr.put(filterOption.getValue());
                            hasSelectedValues = true;
                        }
                    }

                    // A non-price filter with nothing selected is left out instead of being sent
                    // as an empty array, so an all-unselected selection yields "{}".
                    if (hasSelectedValues) {
                        filters.put(selectFilterModel.getCode(), arr);
                    }
                }
            }

            String m = filters.toString();

            AppLogger.log("FilterRequest", "mSelectedFilters: " + m);
            // Set only when the whole object was built; a JSONException skips this param and is
            // only printed.
            params.putString("otherFilter", m);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateRequestParams(TypedParams params) {
        params.putString("sXmlRpcToken", PreferenceStore.getString(getContext(), "sTokenXmlRpc", ""));
        params.putString("iCategory", mId);
        params.putString("aCategory", categoryIdsJSON);
        params.putString("sPattern", searchQuery);
        // Filters go last, after the fixed params; when there is no selection the request simply
        // has no "otherFilter" key.
        addFilters(params);
    }

    @Override
    public void onCreateRequestHeaders(StringParams headers) {
        headers.put("version", "1.4.24");
        headers.put("system", "and");
    }

    @Override
    public void onCreateMultipartRequestParams(ObjectParams paramss) {
    }


    @Override
    public int onCreateRetryCount() {
        return 3;
    }

    @Override
    public ArrayList<FilterModel> onDownloadSuccess(InputStream inputStream) throws Exception {

        final String response = getBackgroundTask().convertInputStreamToString(inputStream);

        AppLogger.log(TAG + " " + response);


        ArrayList<FilterModel> filterModels = new ArrayList<>();

        final JSONObject jsonObject = new JSONObject(response);

        int status = jsonObject.getInt("status");
        // Any non-200 status fails the download before the filter list is read.
        if (status != 200) {
            throw new Exception();
        }


        JSONObject data = jsonObject.getJSONObject("data");
        JSONArray jsonFilterArray = data.getJSONArray("filters");
        int jsonFilterArraySize = jsonFilterArray.length();

        for (int i = 0; i < jsonFilterArraySize; i++) {

            JSONObject jsonFilter = jsonFilterArray.getJSONObject(i);

            JSONObject jsonFilterAtribute = jsonFilter.getJSONObject("attribute");

            final String name = jsonFilterAtribute.getString("label");
            final String attribute = jsonFilterAtribute.getString("attribute_id");
            final String code = jsonFilterAtribute.getString("code");

            // Every option needs label, value and count; each is stored as a string, count
            // included.
            JSONArray jsonFilterArrayOption = jsonFilter.getJSONArray("option");

            ArrayList<FilterOptionsModel> filterOptionsModels = new ArrayList<>();

            for (int j = 0; j < jsonFilterArrayOption.length(); j++) {

                JSONObject jsonFilterOption = jsonFilterArrayOption.getJSONObject(j);

                FilterOptionsModel filterOptionsModel = new FilterOptionsModel();

                filterOptionsModel.setLabel(jsonFilterOption.getString("label"));
                filterOptionsModel.setValue(jsonFilterOption.getString("value"));
                filterOptionsModel.setCount(jsonFilterOption.getString("count"));

                filterOptionsModels.add(filterOptionsModel);

            }

            FilterModel filterModel = new FilterModel();

            // Only the code "price" gets type 1. Every other filter keeps FilterModel's default
            // type, which addFilters treats as a multi-select list.
            if (code.equals("price")) {
                filterModel.setFilterType(1);
            }


            filterModel.setName(name);
            filterModel.setAttribute(attribute);
            filterModel.setCode(code);
            filterModel.setFilterOptionsList(filterOptionsModels);

            filterModels.add(filterModel);
        }


        return filterModels;
    }

    @Override
    public void onResult(ArrayList<FilterModel> filterModels) throws Exception {

    }

}
