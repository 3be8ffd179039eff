/*
 * Posts the stored RPC token and session token to the cart-creation endpoint and saves the cart
 * hash from the reply. The hash comes from the response's data object. When its cart field is null
 * or absent, the NO_CART_HASH constant is saved instead, so the cart_hash key always receives a
 * value. The same hash is written twice: once through setCartId under cart_hash, and once through
 * storeCartId under a second cart key. Nothing is passed on to onResult.
 */
package mobile.kontigo.api;

import com.network.library.RequestCreator;
import com.network.library.ObjectParams;
import com.network.library.StringParams;
import com.network.library.TypedParams;

import java.io.InputStream;

import timber.log.Timber;
import mobile.kontigo.data.BaseUrlProvider;
import mobile.kontigo.data.CartManager;
import mobile.kontigo.data.PreferenceStore;
import mobile.kontigo.utils.Constants;

import org.json.JSONObject;

/**
 * Request responsible for creating a cart and storing its hash.
 */
public class CreateCartRequest extends RequestCreator {

    private static final String logTag = "CreateCartRequest";

    @Override
    public String onCreateRequestMethod() {
        return "POST";
    }

    @Override
    public String onCreateUrl() {
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/CreateCartV2.json";
    }

    @Override
    public void onCreateRequestHeaders(final StringParams headers) {
        headers.put("version", "1.4.24");
        headers.put("system", "and");
    }

    @Override
    public void onCreateRequestParams(final TypedParams typedParams) {
        // The RPC token falls back to an empty string when none is stored, while the session token
        // falls back to the NO_SESSION_TOKEN constant.
        typedParams.putString("sXmlRpcToken",
                PreferenceStore.getString(getContext(), "sTokenXmlRpc", ""));

        typedParams.putString("sSessionToken",
                PreferenceStore.getString(getContext(), "sSessionToken", Constants.NO_SESSION_TOKEN)
        );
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

        Timber.d(logTag + " %s", response);

        JSONObject responseJSON = new JSONObject(response);
        // If the response has no data object, getJSONObject throws JSONException, which leaves
        // onDownloadSuccess before anything is stored.
        final JSONObject jObject = responseJSON.getJSONObject("data");

        String cartHash;
        // isNull is true both for a missing key and for a JSON null, so either case takes the
        // fallback branch.
        if(!jObject.isNull("cart")) {
            cartHash = jObject.getString("cart");
        } else {
            cartHash = Constants.NO_CART_HASH;
        }
        CartManager.setCartId(getContext(), "cart_hash", cartHash);

        // saving magento cart hash
        CartManager.storeCartId(getContext(), "magento_cart_hash", cartHash);

        return null;
    }

    @Override
    public void onResult(final Object value) throws Exception {
        // ignore
    }
}
