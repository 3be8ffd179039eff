/*
 * Loads a brand list from the backend. The body carries only the stored XML-RPC token.
 * onDownloadSuccess checks the status, then maps each entry of data.brands to a BrandsModel
 * holding its id, URL and name as label, in server order. onResult is empty.
 */
package mobile.kontigo.api;

import com.network.library.RequestCreator;
import com.network.library.ObjectParams;
import com.network.library.StringParams;
import com.network.library.TypedParams;

import java.io.InputStream;
import java.util.ArrayList;

import mobile.kontigo.models.BrandsModel;
import mobile.kontigo.data.BaseUrlProvider;
import mobile.kontigo.data.PreferenceStore;

import org.json.JSONArray;
import org.json.JSONObject;

public class OnlyHereRequest extends RequestCreator<ArrayList<BrandsModel>> {

    private static final String TAG = "OnlyHereRequest";

    @Override
    public String onCreateUrl() {
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/brand/OnlyHere.json";
    }

    @Override
    public String onCreateRequestMethod() {
        return "POST";
    }

    @Override
    public void onCreateRequestParams(TypedParams params) {
        // Falls back to an empty string when no XML-RPC token has been saved.
        params.putString("sXmlRpcToken", PreferenceStore.getString(getContext(), "sTokenXmlRpc", ""));
    }

    @Override
    public void onCreateRequestHeaders(StringParams headers) {
        headers.put("version", "1.4.24");
        headers.put("system", "and");
    }

    @Override
    public void onCreateMultipartRequestParams(ObjectParams params) {

    }

    @Override
    public int onCreateRetryCount() {
        // Three retries.
        return 3;
    }

    @Override
    public ArrayList<BrandsModel> onDownloadSuccess(InputStream inputStream) throws Exception {
        String response = getBackgroundTask().convertInputStreamToString(inputStream);
        timber.log.Timber.tag(TAG).d("%s", response);

        JSONObject jo = new JSONObject(response);
        int statusCode = jo.getInt("status");
        if (statusCode != 200) {
            // A non-200 status throws a message-less Exception, so no brand list is returned.
            throw new Exception();
        }

        JSONObject jdata = jo.getJSONObject("data");
        ArrayList<BrandsModel> brands = new ArrayList<>();
        JSONArray ja = jdata.getJSONArray("brands");
        for (int i = 0; i < ja.length(); i++) {
            JSONObject onlyKontigoItem = ja.getJSONObject(i);
            BrandsModel brandsItem = new BrandsModel();
            brandsItem.setBrandId(onlyKontigoItem.getString("brand_id"));
            brandsItem.setUrl(onlyKontigoItem.getString("url"));
            // brand_name becomes the label; brand_id, url and brand_name are all required, and a
            // missing one fails the whole list.
            brandsItem.setLabel(onlyKontigoItem.getString("brand_name"));
            brands.add(brandsItem);
        }

        return brands;
    }

    @Override
    public void onResult(ArrayList<BrandsModel> result) throws Exception {

    }
}
