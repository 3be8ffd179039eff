/*
 * Asks the server for the cart state of one product. It posts the cart hash, the XML-RPC token and
 * the product's hash. It returns a new ProductModel with only the product id, the cart price and
 * the quantity filled in. A status other than 200 throws.
 */
package mobile.kontigo.api;

import com.network.library.RequestCreator;
import com.network.library.ObjectParams;
import com.network.library.StringParams;
import com.network.library.TypedParams;

import java.io.InputStream;

import mobile.kontigo.models.ProductModel;
import mobile.kontigo.data.CartManager;
import mobile.kontigo.data.PreferenceStore;
import mobile.kontigo.data.BaseUrlProvider;
import app.logging.AppLogger;

import org.json.JSONObject;

public class ProductCartInfoRequest extends RequestCreator<ProductModel> {

    /**
     * Only its product hash is read; the model itself is never changed by this request.
     */
    private final ProductModel mProductModel;

    private static final String TAG = "ProductCartInfo";

    public ProductCartInfoRequest(ProductModel productModel){
        this.mProductModel = productModel;
    }

    @Override
    public int onCreateRetryCount() {
        return 3;
    }

    @Override
    public ProductModel onDownloadSuccess(InputStream inputStream) throws Exception {
        String json = getBackgroundTask().convertInputStreamToString(inputStream);
        AppLogger.log(TAG, json);
        JSONObject data = new JSONObject(json);
        int status = data.getInt("status");
        // Non-200 throws a plain Exception with no message.
        if(status != 200){
            throw new Exception();
        }
        JSONObject dataObj = data.getJSONObject("data");
        JSONObject info = dataObj.getJSONObject("product_info");
        // A fresh model is built, so the one passed to the constructor keeps its old cart values.
        ProductModel model = new ProductModel();
        model.setProductHash(info.getString("product_id"));
        // sum_price_element becomes the price in cart and qty becomes the cart count; all three
        // fields are required.
        model.setPriceInCart(info.getDouble("sum_price_element"));
        model.setCartCount(info.getInt("qty"));
        return model;
    }

    @Override
    public void onResult(ProductModel products) throws Exception {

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
        // The cart id comes from CartManager under the key "cart_hash".
        requestParams.putString("hashCart", CartManager.getCartId(getContext(), "cart_hash"));
        requestParams.putString("sXmlRpcToken", PreferenceStore.getString(getContext(), "sTokenXmlRpc", ""));
        requestParams.putString("hashProduct", mProductModel.getProductHash());
    }

    @Override
    public String onCreateUrl() {
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/cart/ProductCartInfo.json";
    }

}
