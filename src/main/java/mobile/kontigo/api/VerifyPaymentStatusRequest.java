/*
 * Asks the server for the payment status of the current cart, sending the stored cart hash and the
 * session token. A status other than 200 logs the optional error code and throws an ApiException
 * with the server's message. On success Gson maps the whole JSON body, status wrapper included,
 * onto VerifyPaymentStatusResponse. That class's fields therefore line up with the top-level keys
 * of the reply.
 */
package mobile.kontigo.api;

import com.google.gson.Gson;
import com.network.library.ObjectParams;
import com.network.library.RequestCreator;
import com.network.library.StringParams;
import com.network.library.TypedParams;
import com.network.library.error.ApiException;

import java.io.InputStream;

import mobile.kontigo.data.BaseUrlProvider;
import mobile.kontigo.data.CartManager;
import mobile.kontigo.data.PreferenceStore;
import mobile.kontigo.models.verifypayments.VerifyPaymentStatusResponse;
import mobile.kontigo.utils.Constants;

import org.json.JSONObject;

import app.logging.AppLogger;

public class  VerifyPaymentStatusRequest extends RequestCreator<VerifyPaymentStatusResponse> {

    private static final String TAG = "VerifyPaymentStatusResponse";


    @Override
    public void onCreateRequestParams(TypedParams requestParams) {
        // No XML-RPC token is sent; the cart hash and the session token are the only parameters.
        requestParams.putString("hashCart", CartManager.getCartId(getContext(), "cart_hash"));
        requestParams.putString("sSessionToken", PreferenceStore.getString(getContext(), "sSessionToken", Constants.NO_SESSION_TOKEN));
    }

    @Override
    public void onCreateMultipartRequestParams(ObjectParams multipartParams) {

    }

    @Override
    public VerifyPaymentStatusResponse onDownloadSuccess(InputStream inputStream) throws Exception {

        String json = getBackgroundTask().convertInputStreamToString(inputStream);

        AppLogger.info("%s %s ", TAG, json);

        JSONObject jsonObject = new JSONObject(json);

        if (jsonObject.getInt("status") != 200) {
            JSONObject description = jsonObject.getJSONObject("description");
            String errorDescription = description.getString("message");
            // optString yields an empty string when the code is absent, so the log line may show
            // no code.
            String errorCode = description.optString("error_code");

            // The code is only logged; no code resets the cart here, unlike AddToCartRequest and
            // RemoveCardRequest.
            AppLogger.error(TAG + " error: %s", errorCode);

            throw new ApiException(errorDescription, null);
        } else {
            // The same string is parsed twice, once into a JSONObject to read the status and once
            // by a new Gson instance into the response type.
            return new Gson().fromJson(json, VerifyPaymentStatusResponse.class);
        }
    }

    @Override
    public void onResult(VerifyPaymentStatusResponse verifyPaymentStatusResponse) throws Exception {
    }

    @Override
    public String onCreateUrl() {
        // Payment verification uses the /api/payu path, as card removal does.
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/payu/VerifyPaymentStatus.json";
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
