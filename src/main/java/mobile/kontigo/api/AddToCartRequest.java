/*
 * Adds a quantity of one product to the cart identified by the stored cart hash, sending the
 * XML-RPC token but no session token. A successful reply yields null. On a status other than 200
 * the error code is read from the description. One specific code makes CartManager reset the
 * stored cart before the ApiException is thrown; every other failure throws without touching the
 * cart.
 */
package mobile.kontigo.api;

import android.text.TextUtils;

import com.network.library.ObjectParams;
import com.network.library.RequestCreator;
import com.network.library.StringParams;
import com.network.library.TypedParams;
import com.network.library.error.ApiException;

import java.io.InputStream;

import mobile.kontigo.data.BaseUrlProvider;
import mobile.kontigo.data.CartManager;
import mobile.kontigo.data.PreferenceStore;

import org.json.JSONObject;

import app.logging.AppLogger;

public class AddToCartRequest extends RequestCreator {

    private static final String TAG = "AddToCartRequest";

    private final String productHash;
    /**
     * Sent unchanged as qty, so zero or negative values reach the server as they are.
     */
    private final int quantity;

    public AddToCartRequest(String productHash, int quantity) {
        this.productHash = productHash;
        this.quantity = quantity;
    }

    @Override
    public void onCreateRequestParams(TypedParams requestParams) {
        requestParams.putString("sXmlRpcToken", PreferenceStore.getString(getContext(), "sTokenXmlRpc", ""));
        requestParams.putString("hashCart", CartManager.getCartId(getContext(), "cart_hash"));
        requestParams.putString("hashProduct", productHash);
        requestParams.putInt("qty", quantity);
    }

    @Override
    public void onCreateMultipartRequestParams(ObjectParams multipartParams) {

    }

    @Override
    public Object onDownloadSuccess(InputStream inputStream) throws Exception {
        String json = getBackgroundTask().convertInputStreamToString(inputStream);

        // The format string is TAG followed by %s, so the JSON body is logged straight after the
        // tag.
        AppLogger.info(TAG + "%s ", json);

        JSONObject jsonObject = new JSONObject(json);

        if (jsonObject.getInt("status") != 200) {
            JSONObject description = jsonObject.getJSONObject("description");
            String errorDescription = description.getString("message");
            // optString returns an empty string when error_code is missing, so a reply without a
            // code never triggers the reset.
            String errorCode = description.optString("error_code");

            // Only code "ECC17" clears the stored cart, and the reset runs before the throw.
            // Whether or not the cart is reset, every failure still ends in ApiException.
            if (!TextUtils.isEmpty(errorCode) && errorCode.equals("ECC17")) {
                CartManager.resetCart(getContext());
            }

            throw new ApiException(errorDescription, null);
        }

        return null;
    }

    @Override
    public void onResult(Object o) throws Exception {
    }

    @Override
    public String onCreateUrl() {
        // Cart operations use the /api/cart path.
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/cart/AddProductToCart.json";
    }

    @Override
    public String onCreateRequestMethod() {
        return "POST";
    }

    @Override
    public int onCreateRetryCount() {
        return 3;
    }

    @Override
    public void onCreateRequestHeaders(StringParams headers) {
        headers.put("version", "1.4.24");
        headers.put("system", "and");
    }
}
