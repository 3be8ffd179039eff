/*
 * Runs a quick search for a pattern with a result limit. It posts the session and XML-RPC tokens,
 * the pattern and the limit. It parses each entry of data["search-products"] with ProductParser,
 * in server order. No status is checked.
 */
package mobile.kontigo.api;

import com.network.library.RequestCreator;
import com.network.library.ObjectParams;
import com.network.library.StringParams;
import com.network.library.TypedParams;

import java.io.InputStream;
import java.util.ArrayList;

import mobile.kontigo.models.ProductModel;
import mobile.kontigo.utils.Constants;
import mobile.kontigo.data.ProductParser;
import mobile.kontigo.data.PreferenceStore;
import mobile.kontigo.data.BaseUrlProvider;
import app.logging.AppLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuickSearchRequest extends RequestCreator<ArrayList<ProductModel>> {

    private final String mSearchValue;
    /**
     * Sent as iLimit; it is not applied on the client, so the list size is whatever the server
     * returns.
     */
    private final int mLimit;

    private static final String TAG = "QuickSearchRequest";

    public QuickSearchRequest(String query, int limit) {
        this.mSearchValue = query;
        this.mLimit = limit;

    }

    @Override
    public int onCreateRetryCount() {
        return 3;
    }

    @Override
    public ArrayList<ProductModel> onDownloadSuccess(InputStream inputStream) throws Exception {
        String json = getBackgroundTask().convertInputStreamToString(inputStream);
        AppLogger.log(TAG + " " + json);
        JSONObject jsonObject = new JSONObject(json);
        // With no status check, a response missing data or search-products throws JSONException.
        JSONArray data = jsonObject.getJSONObject("data").getJSONArray("search-products");
        // Presized to the result count.
        ArrayList<ProductModel> products = new ArrayList<>(data.length());
        for (int i = 0; i < data.length(); i++) {
            ProductModel product = ProductParser.parseProduct(data.getJSONObject(i));
            products.add(product);
        }

        return products;
    }

    @Override
    public void onResult(ArrayList<ProductModel> models) throws Exception {

    }

    @Override
    public void onCreateMultipartRequestParams(ObjectParams objectParams) {

    }

    @Override
    public void onCreateRequestHeaders(StringParams headers) {
        headers.put("version", "1.4.24");
        headers.put("system", "and");
    }

    @Override
    public String onCreateRequestMethod() {
        return "POST";
    }

    @Override
    public void onCreateRequestParams(TypedParams requestParams) {
        // Without a stored session token, Constants.NO_SESSION_TOKEN is sent.
        requestParams.putString("sSessionToken", PreferenceStore.getString(getContext(), "sSessionToken", Constants.NO_SESSION_TOKEN));
        requestParams.putString("sXmlRpcToken", PreferenceStore.getString(getContext(), "sTokenXmlRpc", ""));
        requestParams.putString("sPattern", mSearchValue);
        requestParams.putInt("iLimit", mLimit);
    }

    @Override
    public String onCreateUrl() {
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/products/SearchProduct.json";
    }
}
