/*
 * Asks the server for a license using the stored RPC token and the current cart hash. Any
 * top-level status other than 200 counts as failure. Nothing from a successful response is stored
 * or returned. The request reports success only by completing and failure only by throwing.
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

import org.json.JSONObject;

/**
 * Responsible for getting license
 */
public class GetLicenseRequest extends RequestCreator {

    private static final String logTag = "GetLicenseRequest";

    @Override
    public String onCreateRequestMethod() {
        return "POST";
    }

    @Override
    public String onCreateUrl() {
        return BaseUrlProvider.getBaseUrl(getContext()) +"/api/xmlrpc/GetLicense.json";
    }

    @Override
    public void onCreateRequestHeaders(final StringParams stringParams) {
        stringParams.put("version", "1.4.24");
        stringParams.put("system", "and");
    }

    @Override
    public void onCreateRequestParams(final TypedParams typedParams) {

        typedParams.putString("sXmlRpcToken",
                PreferenceStore.getString(getContext(), "sTokenXmlRpc", ""));
        // Reads the same cart_hash key that CreateCartRequest, InitDeviceRequest and LoginRequest
        // write to.
        typedParams.putString("hashCart",
                CartManager.getCartId(getContext(), "cart_hash"));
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

        Timber.d(logTag, response);

        final JSONObject jObject = new JSONObject(response);

        // The status is read from the top level of the response. If the key is missing, getInt
        // throws JSONException. Any value other than 200 throws a plain Exception with no message.
        if(jObject.getInt("status") != 200) {

            throw new Exception();
        }

        return null;
    }

    @Override
    public void onResult(final Object value) throws Exception {
    }
}
