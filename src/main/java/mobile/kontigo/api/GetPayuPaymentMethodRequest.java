/*
 * Loads PayU payment methods for the current session. The body holds only the session token, which
 * defaults to Constants.NO_SESSION_TOKEN when none is stored. onDownloadSuccess maps the whole
 * response with Gson to GetPayuPaymentMethodResponse. It then reads the same text again with
 * org.json to check the status, throwing ApiException with the server's message on anything but
 * 200.
 */
package mobile.kontigo.api;

import com.google.gson.Gson;
import com.network.library.RequestCreator;
import com.network.library.ObjectParams;
import com.network.library.StringParams;
import com.network.library.TypedParams;
import com.network.library.error.ApiException;

import java.io.InputStream;

import mobile.kontigo.models.getpayupaymentmethods.GetPayuPaymentMethodResponse;
import mobile.kontigo.utils.Constants;
import mobile.kontigo.data.BaseUrlProvider;
import mobile.kontigo.data.PreferenceStore;

import org.json.JSONObject;

public class GetPayuPaymentMethodRequest extends RequestCreator<GetPayuPaymentMethodResponse> {
    private static final String TAG = "GetPayuPaymentMethodRequest";

    @Override
    public String onCreateUrl() {
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/payu/GetPayuPaymentMethod.json";
    }

    @Override
    public String onCreateRequestMethod() {
        return "POST";
    }

    @Override
    public void onCreateRequestParams(TypedParams params) {
        String sessionToken = PreferenceStore.getString(getContext(),
                "sSessionToken", Constants.NO_SESSION_TOKEN);
        params.putString("sSessionToken", sessionToken);
    }

    @Override
    public void onCreateRequestHeaders(StringParams headers) {
        headers.put("version", "1.4.24");
        headers.put("system", "and");
    }

    @Override
    public void onCreateMultipartRequestParams(ObjectParams params) {

    }

    @Override
    public int onCreateRetryCount() {
        // Three retries.
        return 3;
    }

    @Override
    public GetPayuPaymentMethodResponse onDownloadSuccess(InputStream inputStream) throws Exception {
        String response = getBackgroundTask().convertInputStreamToString(inputStream);
        timber.log.Timber.d("getPayuPaymentMethodResponse: %s", new Object[]{response});

        // Gson parsing happens before the status check, so text that is not valid JSON fails here
        // before the status is ever read.
        GetPayuPaymentMethodResponse getPayuPaymentMethodResponse = new Gson().fromJson(response,
                GetPayuPaymentMethodResponse.class);
        JSONObject jException = new JSONObject(response);
        if (jException.getInt("status") != 200) {
            // On error the reason is taken from description.message; if description is absent,
            // getJSONObject throws a JSONException instead of the ApiException.
            String message = jException.getJSONObject("description").getString("message");
            throw new ApiException(message, null);
        } else {
            return getPayuPaymentMethodResponse;
        }
    }

    @Override
    public void onResult(GetPayuPaymentMethodResponse result) throws Exception {

    }
}
