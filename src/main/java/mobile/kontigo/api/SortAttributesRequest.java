/*
 * Downloads the available sort options and turns them into a list of SortModel objects. Each
 * SortModel holds a code, a label and its own list of SortAttributeModel values. No parameters or
 * tokens are sent. onDownloadSuccess checks the status and hands the whole reply to parseSortList,
 * which walks data.sort_element and each entry's sort_arttribute array in order. A status other
 * than 200 logs the server message and throws a plain Exception.
 */
package mobile.kontigo.api;

import com.network.library.ObjectParams;
import com.network.library.RequestCreator;
import com.network.library.StringParams;
import com.network.library.TypedParams;

import java.io.InputStream;
import java.util.ArrayList;

import mobile.kontigo.data.BaseUrlProvider;
import mobile.kontigo.models.SortAttributeModel;
import mobile.kontigo.models.SortModel;

import org.json.JSONArray;
import org.json.JSONObject;

import app.logging.AppLogger;

public class SortAttributesRequest extends RequestCreator<ArrayList<SortModel>> {

    private static final String TAG = "SortAttributesRequest";

    /**
     * Left empty: the request sends no tokens and no form fields.
     */
    @Override
    public void onCreateRequestParams(TypedParams requestParams) {

    }

    @Override
    public void onCreateMultipartRequestParams(ObjectParams multipartParams) {

    }

    @Override
    public ArrayList<SortModel> onDownloadSuccess(InputStream inputStream) throws Exception {

        String json = getBackgroundTask().convertInputStreamToString(inputStream);

        AppLogger.info(TAG, json);

        JSONObject jsonObject = new JSONObject(json);

        if (jsonObject.getInt("status") != 200) {
            String errorDescription = jsonObject.getJSONObject("description").getString("message");
            AppLogger.info(TAG, "mErrorMessage: " + errorDescription);
            // The server message goes only to the log; callers receive an Exception with no
            // message, not an ApiException.
            throw new Exception();
        }

        // Parsing runs only after the status check has passed.
        return parseSortList(jsonObject);
    }

    @Override
    public void onResult(ArrayList<SortModel> categoryModels) throws Exception {
    }


    @Override
    public String onCreateUrl() {
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/products/GetSortAttribute.json";
    }

    @Override
    public String onCreateRequestMethod() {
        return "POST";
    }

    @Override
    public int onCreateRetryCount() {
        // Two retries here, where the other requests use three.
        return 2;
    }

    @Override
    public void onCreateRequestHeaders(StringParams headers) {
        headers.put("version", "1.4.24");
        headers.put("system", "and");
    }

    /**
     * Keeps array order at both levels. Example: sort_element [{code "price", label "Price",
     * sort_arttribute [{value "asc", label "Low"}, {value "desc", label "High"}]}] gives one
     * SortModel "price" holding attributes asc and desc in that order. Any missing key throws
     * JSONException, and no partial list is returned.
     */
    private ArrayList<SortModel> parseSortList(JSONObject jsonResponse) throws Exception {
        JSONObject jsonData = jsonResponse.getJSONObject("data");
        JSONArray jsonArray = jsonData.getJSONArray("sort_element");
        int productSize = jsonArray.length();
        ArrayList<SortModel> sortModels = new ArrayList<>(productSize);
        for (int index = 0; index < productSize; index++) {
            JSONObject jsonArrayObj = jsonArray.getJSONObject(index);
            String code = jsonArrayObj.getString("code");
            String label = jsonArrayObj.getString("label");

            SortModel sortModel = new SortModel();
            sortModel.setCode(code);
            sortModel.setLabel(label);

            // The key is looked up with exactly this spelling, so it has to match the reply's key
            // character for character.
            JSONArray jsonSortArr = jsonArrayObj.getJSONArray("sort_arttribute");
            ArrayList<SortAttributeModel> sortAttributeModels = new ArrayList<>(productSize);

            for (int innerIndex = 0; innerIndex < jsonSortArr.length(); innerIndex++) {

                JSONObject jsonObject = jsonSortArr.getJSONObject(innerIndex);
                SortAttributeModel sortAttributeModel = new SortAttributeModel();

                // An attribute's code is read from its "value" key, while the outer entry's code
                // comes from "code".
                String innerSortCode = jsonObject.getString("value");
                String innerSortLabel = jsonObject.getString("label");
                sortAttributeModel.setCode(innerSortCode);
                sortAttributeModel.setLabel(innerSortLabel);

                sortAttributeModels.add(sortAttributeModel);

            }

            // An empty sort_arttribute array gives an empty list here, never null.
            sortModel.setSortAttributeList(sortAttributeModels);

            sortModels.add(sortModel);

        }
        return sortModels;
    }
}
