/*
 * Posts one product hash and an integer status to the AddRemoveFavoriteProduct endpoint under the
 * current session token. The status value is passed through unchanged, and nothing here restricts
 * what it may be. A successful reply yields null, and a status other than 200 becomes an
 * ApiException with the server's message.
 */
package mobile.kontigo.api;

import com.network.library.ObjectParams;
import com.network.library.RequestCreator;
import com.network.library.StringParams;
import com.network.library.TypedParams;
import com.network.library.error.ApiException;

import java.io.InputStream;

import mobile.kontigo.data.BaseUrlProvider;
import mobile.kontigo.data.PreferenceStore;
import mobile.kontigo.utils.Constants;

import org.json.JSONObject;

import app.logging.AppLogger;

public class AddFavoriteProductRequest extends RequestCreator {

    private static final String TAG = "AddFavoriteProduct";
    private final String productHash;
    /**
     * Sent unchanged as iStatus; the constructor accepts any int.
     */
    private final int status;

    public AddFavoriteProductRequest(String productHash, int status) {
        this.productHash = productHash;
        this.status = status;
    }

    @Override
    public void onCreateRequestParams(TypedParams requestParams) {
        // Only the session token is sent, with no XML-RPC token; Constants.NO_SESSION_TOKEN is
        // used when none is stored.
        requestParams.putString("sSessionToken", PreferenceStore.getString(getContext(), "sSessionToken", Constants.NO_SESSION_TOKEN));
        requestParams.putString("hashProduct", productHash);
        requestParams.putInt("iStatus", status);
    }

    @Override
    public void onCreateMultipartRequestParams(ObjectParams multipartParams) {

    }

    @Override
    public Object onDownloadSuccess(InputStream inputStream) throws Exception {
        String json = getBackgroundTask().convertInputStreamToString(inputStream);

        AppLogger.info(TAG, json);

        JSONObject jsonObject = new JSONObject(json);

        // Status other than 200 throws ApiException with description.message; a missing
        // description throws JSONException instead.
        if (jsonObject.getInt("status") != 200) {
            String errorDescription = jsonObject.getJSONObject("description").getString("message");
            throw new ApiException(errorDescription, null);
        }

        // No payload is returned on success.
        return null;
    }

    @Override
    public void onResult(Object o) throws Exception {
    }

    @Override
    public String onCreateUrl() {
        // A single endpoint serves both adding and removing; iStatus is the only value that tells
        // the two apart.
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/customer/AddRemoveFavoriteProduct.json";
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
