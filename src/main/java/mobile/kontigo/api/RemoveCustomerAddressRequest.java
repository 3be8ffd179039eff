/*
 * Deletes a saved customer address identified by its hash, sending the hash with the stored RPC
 * and session tokens. The response's top-level status decides the outcome. A status of 200
 * completes with no result. Any other status throws ApiException carrying description.message and
 * a null code.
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
import mobile.kontigo.data.PreferenceStore;
import mobile.kontigo.utils.Constants;

import org.json.JSONObject;

public class RemoveCustomerAddressRequest extends RequestCreator {

    private static final String logTag = "RemoveCustomerAddress";

    private final String addressHash;

    /**
     * The hash is sent unchanged as hashAddress. Nothing here checks it for null or emptiness.
     */
    public RemoveCustomerAddressRequest(String addressHash) {
        this.addressHash = addressHash;
    }


    @Override
    public String onCreateRequestMethod() {
        return "POST";
    }

    @Override
    public String onCreateUrl() {
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/customer/RemoveAddressCustomer.json";
    }

    @Override
    public void onCreateRequestHeaders(StringParams stringParams) {
        stringParams.put("version", "1.4.24");
        stringParams.put("system", "and");
    }

    @Override
    public void onCreateRequestParams(TypedParams typedParams) {

        typedParams.putString("sXmlRpcToken",
                PreferenceStore.getString(getContext(), "sTokenXmlRpc", ""));
        // Falls back to NO_SESSION_TOKEN when no session has been stored.
        typedParams.putString("sSessionToken",
                PreferenceStore.getString(getContext(), "sSessionToken", Constants.NO_SESSION_TOKEN));
        typedParams.putString("hashAddress", addressHash);

    }

    @Override
    public void onCreateMultipartRequestParams(ObjectParams objectParams) {

    }

    @Override
    public int onCreateRetryCount() {
        return 3;
    }

    @Override
    public Object onDownloadSuccess(final InputStream inputStream)
            throws Exception {

        String response = getBackgroundTask().convertInputStreamToString(inputStream);

        Timber.tag(logTag).d("%s", response);

        final JSONObject jsonObject = new JSONObject(response);

        // Any status other than 200 fails. If the description object or its message is missing, a
        // JSONException is thrown instead of ApiException.
        if (jsonObject.getInt("status") != 200) {

            JSONObject description = jsonObject.getJSONObject("description");

            String message = description.getString("message");

            throw new ApiException(message, null);
        }

        return null;
    }

    @Override
    public void onResult(Object value) throws Exception {

    }
}
