/*
 * Obtains a session token with an empty parameter set and saves it under the sSessionToken
 * preference key. The other requests read that key, falling back to NO_SESSION_TOKEN or an empty
 * string when it is absent. Only the log tag is written to the log, so the token itself never
 * appears there.
 */
package mobile.kontigo.api;

import com.network.library.RequestCreator;
import com.network.library.ObjectParams;
import com.network.library.StringParams;
import com.network.library.TypedParams;

import java.io.InputStream;

import timber.log.Timber;
import mobile.kontigo.data.BaseUrlProvider;
import mobile.kontigo.data.PreferenceStore;

import org.json.JSONObject;

/**
 * Request responsible for getting a session token from server.
 * It does not send any params.
 */
public class GetTokenRequest extends RequestCreator {

    private static final String logTag = "GetToken";

    @Override
    public String onCreateRequestMethod() {
        return "POST";
    }

    @Override
    public String onCreateUrl() {
        return BaseUrlProvider.getBaseUrl(getContext()) +"/api/GetToken.json";
    }

    @Override
    public void onCreateRequestHeaders(final StringParams stringParams) {
        stringParams.put("version", "1.4.24");
        stringParams.put("system", "and");
    }

    @Override
    public void onCreateRequestParams(final TypedParams typedParams) {

    }

    @Override
    public void onCreateMultipartRequestParams(final ObjectParams objectParams) {
    }

    @Override
    public int onCreateRetryCount() {
        // Returns two, one fewer than the three retries the other requests here use.
        return 2;
    }

    @Override
    public Object onDownloadSuccess(final InputStream inputStream) throws Exception {

        String response = getBackgroundTask().convertInputStreamToString(inputStream);

        // the response carries the session token, so it is not logged
        Timber.d(logTag);

        final JSONObject jObject = new JSONObject(response);

        final JSONObject dataJSON = jObject.getJSONObject("data");

        // A response without a data object, or without sSessionToken inside it, throws before
        // anything is written. Any previously stored token stays in place.
        PreferenceStore.putString(getContext(),
                "sSessionToken", dataJSON.getString("sSessionToken"));

        return null;
    }

    @Override
    public void onResult(final Object value) throws Exception {
    }
}
