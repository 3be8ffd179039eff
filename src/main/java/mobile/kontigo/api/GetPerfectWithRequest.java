/*
 * Fetches up to 20 products related to one product. The product hash given to the constructor goes
 * into the body together with a fixed limit. onDownloadSuccess reads data.products and hands each
 * entry to ProductParser.parseProduct, keeping server order. It does not check the status field,
 * so the result depends only on data.products being present.
 */
package mobile.kontigo.api;

import com.network.library.RequestCreator;
import com.network.library.ObjectParams;
import com.network.library.StringParams;
import com.network.library.TypedParams;

import java.io.InputStream;
import java.util.ArrayList;

import mobile.kontigo.models.ProductModel;
import mobile.kontigo.data.BaseUrlProvider;
import mobile.kontigo.data.ProductParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetPerfectWithRequest extends RequestCreator<ArrayList<ProductModel>> {

    private static final String TAG = "GetPerfectWithRequest";

    /**
     * Product hash sent as hashProduct; set once in the constructor and never changed.
     */
    private final String mIdProduct;

    public GetPerfectWithRequest(String idProduct) {
        mIdProduct = idProduct;
    }

    @Override
    public String onCreateUrl() {
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/products/GetOtherProductByIdProduct.json";
    }

    @Override
    public String onCreateRequestMethod() {
        return "POST";
    }

    @Override
    public void onCreateRequestParams(TypedParams typedParams) {
        typedParams.putString("hashProduct", mIdProduct);
        // Fixed cap of 20 related products per request.
        typedParams.putInt("iLimit", 20);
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
        // Two retries.
        return 2;
    }

    @Override
    public ArrayList<ProductModel> onDownloadSuccess(InputStream inputStream) throws Exception {
        String response = getBackgroundTask().convertInputStreamToString(inputStream);
        timber.log.Timber.d(TAG + "%s", new Object[]{response});

        JSONObject jo = new JSONObject(response);
        JSONObject data = jo.getJSONObject("data");
        JSONArray jsonArray = data.getJSONArray("products");
        // Capacity is preset to the array length because exactly one model is added per entry.
        ArrayList<ProductModel> productModelList = new ArrayList<>(jsonArray.length());
        for (int i = 0; i < jsonArray.length(); i++) {
            // If ProductParser throws for any entry, the whole list is lost rather than that one
            // product.
            productModelList.add(ProductParser.parseProduct(jsonArray.getJSONObject(i)));
        }

        return productModelList;
    }

    @Override
    public void onResult(ArrayList<ProductModel> productModels) throws Exception {

    }
}
