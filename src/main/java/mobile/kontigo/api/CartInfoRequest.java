/*
 * Loads the products in the current cart by POSTing the stored cart hash and XML-RPC token, then
 * parses data.cart with ProductParser into ProductModel objects. Two empty hooks, update and
 * showCartMessage, receive the cart code and any non-empty cart info message, so a subclass can
 * react to them. update fires before the products are parsed and showCartMessage after. A non-200
 * body status throws ApiException, and the cart is reset first when the error code is ECC17.
 */
package mobile.kontigo.api;

import android.text.TextUtils;

import app.logging.AppLogger;

import com.network.library.ObjectParams;
import com.network.library.RequestCreator;
import com.network.library.StringParams;
import com.network.library.TypedParams;
import com.network.library.error.ApiException;

import java.io.InputStream;
import java.util.ArrayList;

import mobile.kontigo.data.BaseUrlProvider;
import mobile.kontigo.data.CartManager;
import mobile.kontigo.data.PreferenceStore;
import mobile.kontigo.data.ProductParser;
import mobile.kontigo.models.ProductModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class CartInfoRequest extends RequestCreator<ArrayList<ProductModel>> {

    private static final String TAG = "CartInfoRequest";

    @Override
    public String onCreateRequestMethod() {
        return "POST";
    }

    @Override
    public String onCreateUrl() {
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/cart/GetInfoCart.json";
    }

    @Override
    public void onCreateRequestParams(TypedParams params) {
        // The cart hash is read through CartManager under the "cart_hash" key, the same key the
        // coupon and order requests use.
        String cartId = CartManager.getCartId(getContext(), "cart_hash");
        params.putString("hashCart", cartId);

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
    public ArrayList<ProductModel> onDownloadSuccess(InputStream is) throws Exception {
        String response = getBackgroundTask().convertInputStreamToString(is);
        AppLogger.log(TAG + "%s", response);

        JSONObject jsonObject = new JSONObject(response);

        if (jsonObject.getInt("status") == 200) {
            ArrayList<ProductModel> productsArrayList;
            JSONObject dataObject = jsonObject.getJSONObject("data");
            // A code field that is absent or JSON null skips update; any other value is passed on
            // as a string.
            if (dataObject.has("code") && !dataObject.isNull("code")) {
                String cartCode = dataObject.getString("code");
                update(cartCode);
            }

            JSONArray productsArray = dataObject.getJSONArray("cart");
            productsArrayList = new ArrayList<>(productsArray.length());
            for (int i = 0; i < productsArray.length(); i++) {
                JSONObject productObject = productsArray.getJSONObject(i);
                ProductModel productModel = ProductParser.parseProduct(productObject);
                productsArrayList.add(productModel);
            }

            // The message is optional. A value that is present but empty, such as "", is dropped
            // rather than shown.
            if (dataObject.has("cart-info-message")){
                String message = dataObject.getString("cart-info-message");
                if (!TextUtils.isEmpty(message)) {
                    showCartMessage(message);
                }
            }

            return productsArrayList;
        } else {
            JSONObject descriptionObject = jsonObject.getJSONObject("description");
            String errorCode = descriptionObject.optString("error_code");
            String message = descriptionObject.getString("message");
            // ECC17 clears the local cart before the exception reaches the caller.
            if (!TextUtils.isEmpty(errorCode) && errorCode.equals("ECC17")) {
                CartManager.resetCart(getContext());
            }
            throw new ApiException(message, errorCode);
        }
    }

    @Override
    public void onResult(ArrayList<ProductModel> productList) throws Exception {

    }
    /**
     * Both hooks do nothing here and are called from inside onDownloadSuccess, so an override runs
     * wherever the download is processed.
     */
    public void showCartMessage(String message) {}
    public void update(String code) {}
}
