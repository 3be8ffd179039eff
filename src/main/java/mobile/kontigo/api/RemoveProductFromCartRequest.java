/*
 * Removes a product, with its whole quantity, from the current cart. The cart is identified by the
 * stored cart hash and the product by its own hash. The outcome rests on two checks in order.
 * First the top-level status must be 200, otherwise an ApiException with the description message
 * is thrown. Then data.success must be true, otherwise a plain Exception is thrown. Nothing is
 * stored locally or returned.
 */
package mobile.kontigo.api;

import com.network.library.RequestCreator;
import com.network.library.ObjectParams;
import com.network.library.StringParams;
import com.network.library.TypedParams;
import com.network.library.error.ApiException;

import java.io.InputStream;

import timber.log.Timber;
import mobile.kontigo.data.BaseUrlProvider;
import mobile.kontigo.data.CartManager;
import mobile.kontigo.data.PreferenceStore;
import mobile.kontigo.models.ProductModel;

import org.json.JSONObject;

/**
 * Request responsible for removing product from cart with all its quantity
 */
public class RemoveProductFromCartRequest extends RequestCreator {

    private static final String logTag = "RemoveProductFromCart";

    private final ProductModel product;

    /**
     * Only the product's hash is read, and only when the parameters are built, so the model must
     * carry that hash by then.
     */
    public RemoveProductFromCartRequest(ProductModel product) {
        this.product = product;
    }

    @Override
    public String onCreateRequestMethod() {
        return "POST";
    }

    @Override
    public String onCreateUrl() {
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/cart/RemoveProductInCart.json";
    }

    @Override
    public void onCreateRequestHeaders(StringParams stringParams) {
        stringParams.put("version", "1.4.24");
        stringParams.put("system", "and");
    }

    @Override
    public void onCreateRequestParams(final TypedParams typedParams) {

        typedParams.putString("sXmlRpcToken",
                PreferenceStore.getString(getContext(), "sTokenXmlRpc", ""));
        typedParams.putString("hashCart",
                CartManager.getCartId(getContext(), "cart_hash"));
        // No session token is sent here, only the RPC token and the two hashes.
        typedParams.putString("hashProduct", product.getProductHash());
    }

    @Override
    public void onCreateMultipartRequestParams(final ObjectParams objectParams) {

    }

    @Override
    public int onCreateRetryCount() {
        return 3;
    }

    @Override
    public Object onDownloadSuccess(final InputStream inputStream) throws Exception {
        String response = getBackgroundTask().convertInputStreamToString(inputStream);

        Timber.tag(logTag).d("%s", response);

        final JSONObject jsonObject = new JSONObject(response);

        // Server-side errors surface first, with their description message and a null code.
        if (jsonObject.getInt("status") != 200) {

            JSONObject description = jsonObject.getJSONObject("description");

            String message = description.getString("message");

            throw new ApiException(message, null);
        }

        JSONObject data = jsonObject.getJSONObject("data");

        boolean success = data.getBoolean("success");

        // A 200 status with data.success false still counts as failure. It throws an Exception
        // without a message, so callers cannot tell it apart by text from other plain failures.
        if (!success) {
            throw new Exception();
        }

        return null;
    }

    @Override
    public void onResult(Object value) throws Exception {

    }
}
