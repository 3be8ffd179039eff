/*
 * Fetches one page of the user's favourite products. The page number passed to the constructor and
 * the stored session token are posted. Each entry of data.products is parsed by ProductParser in
 * server order. The "lastPages" flag is kept for isLastPage and the reply's tokens are passed to
 * TokenUpdater. No status field is checked, so a failure surfaces only as a JSON exception when
 * data, products, lastPages or tokens is missing.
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
import mobile.kontigo.data.ProductParser;
import mobile.kontigo.data.TokenUpdater;
import mobile.kontigo.models.ProductModel;
import mobile.kontigo.utils.Constants;

import org.json.JSONArray;
import org.json.JSONObject;

public class FavoritesListRequest extends RequestCreator<ArrayList<ProductModel>> {

    private static final String TAG = "ProductListRequest";
    private final int mProductPage;
    /**
     * Stays false until a reply has been parsed, so isLastPage reports false before the first
     * download completes.
     */
    private boolean mLastPage = false;

    protected boolean isLastPage(){
        return mLastPage;
    }

    public FavoritesListRequest(int productPage) {
        super();

        mProductPage = productPage;
    }

    @Override
    public String onCreateRequestMethod() {
        return "POST";
    }

    @Override
    public String onCreateUrl() {
        return  BaseUrlProvider.getBaseUrl(getContext()) + "/api/products/GetFavoriteProducts.json";
    }

    @Override
    public void onCreateRequestParams(TypedParams params) {
        params.putInt("iPage", mProductPage);
        params.putString("sSessionToken",  PreferenceStore.getString(getContext(), "sSessionToken", Constants.NO_SESSION_TOKEN));
    }

    @Override
    public void onCreateMultipartRequestParams(ObjectParams paramss) {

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
    public ArrayList<ProductModel> onDownloadSuccess(InputStream inputStream) throws Exception {
        String result;

        result = getBackgroundTask().convertInputStreamToString(inputStream);

        AppLogger.log(TAG, result);

        final JSONObject rootObject = new JSONObject(result);
        final JSONObject dataObject = rootObject.getJSONObject("data");
        final JSONArray jsonArray = dataObject.getJSONArray("products");


        final int size = jsonArray.length();
        // The list is presized to the array length because exactly one ProductModel is added per
        // entry.
        ArrayList<ProductModel> products = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            final JSONObject productObject = jsonArray.getJSONObject(i);
            products.add(ProductParser.parseProduct(productObject));
        }

        // This is read after the product loop, so if any product fails to parse, the exception
        // leaves mLastPage unchanged.
        mLastPage = dataObject.getBoolean("lastPages");

        // Tokens are stored last, and only after the whole page and its lastPages flag parsed
        // without error.
        TokenUpdater.updateTokens(getContext(), rootObject.getJSONObject("tokens"));

        return products;
    }

    @Override
    public void onResult(ArrayList<ProductModel> result) throws Exception {
    }
}
