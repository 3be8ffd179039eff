/*
 * Sends caller-built JSON, serialised into the data field next to the session token, and gets back
 * product matches in three categories. onDownloadSuccess reads data.products and builds one list
 * from each of the EYE, LIPS and SKIN arrays. Every product is parsed by ProductParser and tagged
 * HORIZONTAL_LIST. The lists go into a map under fixed match_cosmetics_ keys. No status field is
 * checked, so the result depends only on those three arrays being present.
 */
package mobile.kontigo.api;

import com.network.library.RequestCreator;
import com.network.library.ObjectParams;
import com.network.library.StringParams;
import com.network.library.TypedParams;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import mobile.kontigo.models.ProductModel;
import mobile.kontigo.utils.Constants;
import mobile.kontigo.data.BaseUrlProvider;
import mobile.kontigo.data.PreferenceStore;
import mobile.kontigo.data.ProductParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchCosmeticsRequest extends RequestCreator<HashMap<String, ArrayList<ProductModel>>> {

    private static final String TAG = "MatchCosmeticsRequest";
    /**
     * Stored by reference and serialised only when the body is built, so changes made to the
     * object before that point are included.
     */
    private final JSONObject mRequestParams;

    public MatchCosmeticsRequest(JSONObject requestParams) {
        mRequestParams = requestParams;
    }

    @Override
    public String onCreateUrl() {
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/specialForYou/GetOptions.json";
    }

    @Override
    public String onCreateRequestMethod() {
        return "POST";
    }

    @Override
    public void onCreateRequestParams(TypedParams typedParams) {
        String sessionToken = PreferenceStore.getString(getContext(),
                "sSessionToken", Constants.NO_SESSION_TOKEN);
        // Falls back to Constants.NO_SESSION_TOKEN when no session token has been saved.
        typedParams.putString("sSessionToken", sessionToken);
        // The whole object goes out as one string field rather than as separate parameters.
        typedParams.putString("data", mRequestParams.toString());
    }

    @Override
    public void onCreateRequestHeaders(StringParams stringParams) {
        stringParams.put("version", "1.4.24");
        stringParams.put("system", "and");
    }

    @Override
    public void onCreateMultipartRequestParams(ObjectParams objectParams) {

    }

    @Override
    public int onCreateRetryCount() {
        return 3;
    }

    @Override
    public HashMap<String, ArrayList<ProductModel>> onDownloadSuccess(InputStream inputStream) throws Exception {
        String response = getBackgroundTask().convertInputStreamToString(inputStream);
        timber.log.Timber.tag(TAG).d("%s", response);

        JSONObject jo = new JSONObject(response);
        // All three arrays must exist under data.products; a missing one throws and no map is
        // returned.
        JSONObject jData = jo.getJSONObject("data").getJSONObject("products");

        // Keys are fixed strings, so callers must look lists up by these exact names; each
        // category always gets a list, possibly empty.
        HashMap<String, ArrayList<ProductModel>> products = new HashMap<>();
        JSONArray jProducts;
        int i;
        ArrayList<ProductModel> newProducts;
        // The three blocks differ only in array name and map key; jProducts and i are reused, but
        // each block creates a fresh list, so the stored lists stay separate.
        jProducts = jData.getJSONArray("EYE");
        newProducts = new ArrayList<>();
        for (i = 0; i < jProducts.length(); i++) {
            ProductModel newItem = ProductParser.parseProduct(jProducts.getJSONObject(i));
            // Every parsed product is tagged with the horizontal-list view type before being
            // added.
            newItem.setViewType(ProductModel.HORIZONTAL_LIST);
            newProducts.add(newItem);
        }
        products.put("match_cosmetics_eye", newProducts);
        jProducts = jData.getJSONArray("LIPS");
        newProducts = new ArrayList<>();
        for (i = 0; i < jProducts.length(); i++) {
            ProductModel newItem = ProductParser.parseProduct(jProducts.getJSONObject(i));
            newItem.setViewType(ProductModel.HORIZONTAL_LIST);
            newProducts.add(newItem);
        }
        // An empty LIPS array still stores an empty list under its key.
        products.put("match_cosmetics_lips", newProducts);
        jProducts = jData.getJSONArray("SKIN");
        newProducts = new ArrayList<>();
        for (i = 0; i < jProducts.length(); i++) {
            ProductModel newItem = ProductParser.parseProduct(jProducts.getJSONObject(i));
            newItem.setViewType(ProductModel.HORIZONTAL_LIST);
            newProducts.add(newItem);
        }
        // Last of the three categories; the map then holds exactly three entries.
        products.put("match_cosmetics_skin", newProducts);

        return products;
    }

    @Override
    public void onResult(HashMap<String, ArrayList<ProductModel>> result) throws Exception {

    }
}
