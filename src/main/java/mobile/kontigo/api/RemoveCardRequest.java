/*
 * Removes a stored payment card, identified by its hash, under the current session token. The
 * server's data.success flag is returned as a Boolean. On a status other than 200, the optional
 * error code "ECC17" resets the stored cart through CartManager, and then an ApiException with the
 * server message is thrown. onResult does nothing with the flag.
 */
package mobile.kontigo.api;

import android.text.TextUtils;

import com.network.library.ObjectParams;
import com.network.library.RequestCreator;
import com.network.library.StringParams;
import com.network.library.TypedParams;
import com.network.library.error.ApiException;

import java.io.InputStream;

import mobile.kontigo.data.BaseUrlProvider;
import mobile.kontigo.data.CartManager;
import mobile.kontigo.data.PreferenceStore;

import org.json.JSONObject;

import app.logging.AppLogger;

public class RemoveCardRequest extends RequestCreator<Boolean> {

    private static final String TAG = "RemoveCreditCard";

    /**
     * Assigned only in the constructor and sent as is in sHashCreditCard.
     */
    private String sHashCreditCard;

    public RemoveCardRequest(final String sHashCreditCard) {
        this.sHashCreditCard = sHashCreditCard;
    }

    @Override
    public void onCreateRequestParams(TypedParams requestParams) {
        // The session token falls back to an empty string here, not Constants.NO_SESSION_TOKEN as
        // in most other requests.
        requestParams.putString("sSessionToken", PreferenceStore.getString(getContext(), "sSessionToken", ""));
        requestParams.putString("sHashCreditCard", sHashCreditCard);
    }

    @Override
    public Boolean onDownloadSuccess(InputStream inputStream) throws Exception {

        String json = getBackgroundTask().convertInputStreamToString(inputStream);

        AppLogger.info("%s %s ", TAG, json);

        JSONObject jsonObject = new JSONObject(json);

        // The data object is required before the status is checked, so a reply with no data object
        // throws JSONException here before the error branch runs.
        JSONObject data = jsonObject.getJSONObject("data");

        if (jsonObject.getInt("status") != 200) {
            JSONObject description = jsonObject.getJSONObject("description");
            String errorDescription = description.getString("message");
            // optString yields an empty string when no code is present, so no reset happens then.
            String errorCode = description.optString("error_code");

            // The same code that resets the cart in AddToCartRequest resets it here too, and then
            // the failure is thrown.
            if (!TextUtils.isEmpty(errorCode) && errorCode.equals("ECC17")) {
                CartManager.resetCart(getContext());
            }

            throw new ApiException(errorDescription, null);
        } else {
            // getBoolean throws JSONException if success is missing; it accepts a JSON boolean or
            // the strings "true" and "false".
            return data.getBoolean("success");
        }

    }

    @Override
    public void onResult(Boolean aBoolean) throws Exception {
    }

    @Override
    public String onCreateUrl() {
        // The card is removed through the /api/payu path.
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/payu/RemoveCreditCard.json";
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

    @Override
    public void onCreateMultipartRequestParams(ObjectParams multipartParams) {

    }
}
