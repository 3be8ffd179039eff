/*
 * Fetches full details for one product hash, posting the XML-RPC and session tokens. It parses
 * data with ProductParser and adds the variant products found in info.another_embodiment. It then
 * sets the composition text and finally passes the returned tokens object to TokenUpdater. No
 * status field is checked, so a missing data, info or tokens object throws JSONException.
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
import mobile.kontigo.data.TokenUpdater;
import mobile.kontigo.data.BaseUrlProvider;
import app.logging.AppLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductDetailRequest extends RequestCreator<ProductModel> {

    private static final String TAG = "ProductDetailRequest";
    /**
     * Sent as hashProduct.
     */
    private final String productId;

    public ProductDetailRequest(String productId) {
        this.productId = productId;
    }

    @Override
    public int onCreateRetryCount() {
        return 3;
    }

    @Override
    public ProductModel onDownloadSuccess(InputStream inputStream) throws Exception {
        String json = getBackgroundTask().convertInputStreamToString(inputStream);
        // the response carries session tokens, so its body is not logged
        AppLogger.log(TAG);
        JSONObject data = new JSONObject(json);
        // No status is checked here, so an error body without "data" fails with a JSONException
        // instead of a server message.
        JSONObject productJSON = data.getJSONObject("data");
        ProductModel product = ProductParser.parseProduct(productJSON);
        // "info" is required even though parseProduct has already read the same object.
        JSONObject dataObject = productJSON.getJSONObject("info");
        // Variants are read only when another_embodiment is a JSON array; a missing, null or other
        // value leaves the variant list unset.
        if (dataObject.has("another_embodiment") && !dataObject.isNull("another_embodiment") && dataObject.get("another_embodiment") instanceof JSONArray) {
            JSONArray productsVariants = dataObject.getJSONArray("another_embodiment");
            ArrayList<ProductModel> products = new ArrayList<>();
            for(int i = 0 ; i < productsVariants.length() ; i++){
                products.add(ProductParser.parseProduct(productsVariants.getJSONObject(i)));
            }
            // Every variant is given the horizontal-list view type after parsing, overriding
            // whatever view type the parser set.
            for(ProductModel p : products){
                p.setViewType(ProductModel.HORIZONTAL_LIST);
            }
            product.setVariantsProductList(products);
        }
        // A missing or null composition becomes an empty string.
        String composition = dataObject.has("composition") && !dataObject.isNull("composition") ? dataObject.getString("composition") : "";
        product.setCompositions(composition);
        // Tokens are stored only after the product has been parsed in full, so a failure earlier
        // in parsing leaves the stored tokens unchanged. "tokens" is required.
        JSONObject tokensObject = data.getJSONObject("tokens");
        TokenUpdater.updateTokens(getContext(), tokensObject);
        return product;
    }

    @Override
    public void onResult(ProductModel productModel) throws Exception {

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
        requestParams.putString("sXmlRpcToken", PreferenceStore.getString(getContext(), "sTokenXmlRpc", ""));
        requestParams.putString("sSessionToken", PreferenceStore.getString(getContext(), "sSessionToken", Constants.NO_SESSION_TOKEN));
        requestParams.putString("hashProduct", productId);
    }

    @Override
    public String onCreateUrl() {
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/products/GetProductDetails.json";
    }
}
