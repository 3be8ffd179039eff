/*
 * Fetches the brand list with a POST that carries only the stored XML-RPC token. It turns
 * data.brands into BrandsModel objects holding an id, a label and an optional URL. A body status
 * other than 200 ends in a plain Exception with no message or code.
 */
package mobile.kontigo.api;

import app.logging.AppLogger;

import com.network.library.ObjectParams;
import com.network.library.RequestCreator;
import com.network.library.StringParams;
import com.network.library.TypedParams;

import java.io.InputStream;
import java.util.ArrayList;

import mobile.kontigo.data.BaseUrlProvider;
import mobile.kontigo.data.PreferenceStore;
import mobile.kontigo.models.BrandsModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrandsRequest extends RequestCreator<ArrayList<BrandsModel>> {

    private static final String TAG = "BrandsRequest";

    @Override
    public String onCreateRequestMethod() {
        return "POST";
    }

    @Override
    public String onCreateUrl() {
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/brand/GetBrands.json";
    }

    @Override
    public void onCreateRequestParams(TypedParams params) {
        // Sent as an empty string when no token is stored; no session token is included in this
        // call.
        String tokenXmlRpc = PreferenceStore.getString(getContext(), "sTokenXmlRpc", "");
        params.putString("sXmlRpcToken", tokenXmlRpc);
    }

    @Override
    public void onCreateMultipartRequestParams(ObjectParams params) {

    }

    @Override
    public void onCreateRequestHeaders(StringParams headers) {
        headers.put("version", "1.4.24");
        headers.put("system", "and");
    }

    @Override
    public int onCreateRetryCount() {
        return 3;
    }

    @Override
    public ArrayList<BrandsModel> onDownloadSuccess(InputStream is) throws Exception {
        String response = getBackgroundTask().convertInputStreamToString(is);
        AppLogger.log(TAG, response);

        JSONObject jsonObject = new JSONObject(response);

        if (jsonObject.getInt("status") == 200) {
            // Starts empty, so a status of 200 with an empty brands array returns an empty list.
            ArrayList<BrandsModel> brandsArrayList = new ArrayList<>();
            JSONObject dataObject = jsonObject.getJSONObject("data");

            // brand_id and brand_name are required on every entry. One missing field throws
            // JSONException and discards the whole list, not just that brand.
            JSONArray brandsArray = dataObject.getJSONArray("brands");

            for (int i = 0; i < brandsArray.length(); i++) {
                JSONObject brandObject = brandsArray.getJSONObject(i);

                BrandsModel brandsModel = new BrandsModel();
                brandsModel.setBrandId(brandObject.getString("brand_id"));
                // url is optional; a brand without it keeps whatever default BrandsModel gives
                // that field.
                if (brandObject.has("url")) {
                    brandsModel.setUrl(brandObject.getString("url"));
                }
                brandsModel.setLabel(brandObject.getString("brand_name"));
                brandsArrayList.add(brandsModel);
            }
            return brandsArrayList;
        } else {
            // No server message is read, so callers only learn that the call failed.
            throw new Exception();
        }
    }

    @Override
    public void onResult(ArrayList<BrandsModel> brandsModels) throws Exception {

    }
}
