/*
 * Posts the XML-RPC token, the session token and the stored cart hash to the xmlrpc
 * AddCartCustomer endpoint. Nothing is parsed from a successful reply, and onResult does nothing.
 * A status other than 200 becomes an ApiException carrying the server's description message.
 */
package mobile.kontigo.api;

import com.network.library.ObjectParams;
import com.network.library.RequestCreator;
import com.network.library.StringParams;
import com.network.library.TypedParams;
import com.network.library.error.ApiException;

import java.io.InputStream;

import mobile.kontigo.data.BaseUrlProvider;
import mobile.kontigo.data.CartManager;
import mobile.kontigo.data.PreferenceStore;
import mobile.kontigo.utils.Constants;

import org.json.JSONObject;

import app.logging.AppLogger;

public class AddCartCustomerRequest extends RequestCreator {

    private static final String TAG = "AddCartCustomerRequest";

    @Override
    public void onCreateRequestParams(TypedParams requestParams) {
        requestParams.putString("sXmlRpcToken", PreferenceStore.getString(getContext(), "sTokenXmlRpc", ""));
        // Unlike AddAddressToCartRequest, the session token is always sent here, and
        // Constants.NO_SESSION_TOKEN stands in when none is stored.
        requestParams.putString("sSessionToken", PreferenceStore.getString(getContext(), "sSessionToken", Constants.NO_SESSION_TOKEN));
        // The cart is looked up under the "cart_hash" key, the same key the other cart requests
        // use.
        requestParams.putString("hashCart", CartManager.getCartId(getContext(), "cart_hash"));
    }

    @Override
    public void onCreateMultipartRequestParams(ObjectParams multipartParams) {

    }

    @Override
    public Object onDownloadSuccess(InputStream inputStream) throws Exception {
        String json = getBackgroundTask().convertInputStreamToString(inputStream);

        // TAG is joined into the format string, so the JSON body fills the single %s.
        AppLogger.info(TAG+" %s", json);

        JSONObject jsonObject = new JSONObject(json);

        // Any status other than 200 fails; a reply without description.message throws
        // JSONException instead of ApiException.
        if (jsonObject.getInt("status") != 200) {
            String errorDescription = jsonObject.getJSONObject("description").getString("message");
            throw new ApiException(errorDescription, null);
        }

        return null;
    }

    @Override
    public void onResult(Object o) throws Exception {
    }

    @Override
    public String onCreateUrl() {
        // This endpoint sits under /api/xmlrpc, while the address endpoints sit under
        // /api/customer.
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/xmlrpc/AddCartCustomer.json";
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
