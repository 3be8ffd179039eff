/*
 * Asks the server to lower the quantity of one product in the current cart. Only the stored cart
 * hash and the product's hash are sent. The top-level status alone decides the result. A status of
 * 200 completes with nothing stored or returned. Any other status throws ApiException with the
 * description message and a null code.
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
import mobile.kontigo.models.ProductModel;

import org.json.JSONObject;

/**
 * Request responsible for removing product from cart with one quantity decrement
 */
public class RemoveQtyFromCartRequest extends RequestCreator {

    private static final String logTag = "RemoveQntCartRequest";

    private final ProductModel product;

    /**
     * The product model is held until the parameters are built, and only its hash is read from it.
     */
    public RemoveQtyFromCartRequest(ProductModel product) {
        this.product = product;
    }

    @Override
    public String onCreateRequestMethod() {
        return "POST";
    }

    @Override
    public String onCreateUrl() {
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/cart/RemoveQtyInCart.json";
    }

    @Override
    public void onCreateRequestHeaders(StringParams stringParams) {
        stringParams.put("version", "1.4.24");
        stringParams.put("system", "and");
    }

    @Override
    public void onCreateRequestParams(final TypedParams typedParams) {

        // Unlike RemoveProductFromCartRequest, no RPC or session token is added here.
        typedParams.putString("hashCart",
                CartManager.getCartId(getContext(), "cart_hash"));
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

        // The data object is not inspected, so any reply with status 200 counts as success.
        if(jsonObject.getInt("status") != 200) {

            JSONObject description = jsonObject.getJSONObject("description");

            String message = description.getString("message");

            // If the description or its message is missing, a JSONException is thrown before this
            // line is reached.
            throw new ApiException(message, null);
        }

        return null;
    }

    @Override
    public void onResult(Object value) throws Exception {

    }
}
