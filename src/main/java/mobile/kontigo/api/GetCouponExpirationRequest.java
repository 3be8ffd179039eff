/*
 * Fetches the coupon details for the current session and caches them in preferences. Only the
 * session token is sent. The response's data object must hold coupon_code, expiration_date and
 * is_used, and each is copied to its own preference key. Nothing is returned to onResult, so other
 * code reads the coupon from those keys.
 */
package mobile.kontigo.api;

import com.network.library.RequestCreator;
import com.network.library.StringParams;
import com.network.library.TypedParams;
import com.network.library.ObjectParams;

import java.io.InputStream;

import timber.log.Timber;
import mobile.kontigo.data.BaseUrlProvider;
import mobile.kontigo.data.PreferenceStore;
import mobile.kontigo.utils.Constants;

import org.json.JSONObject;

/**
 * Request responsible for getting coupon expiration date.
 */
public class GetCouponExpirationRequest extends RequestCreator {

    private static final String logTag = "CouponExpirationRequest";

    @Override
    public String onCreateRequestMethod() {
        return "POST";
    }

    @Override
    public String onCreateUrl() {
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/coupons/GetExpirationDate.json";
    }

    @Override
    public void onCreateRequestHeaders(StringParams stringParams) {
        stringParams.put("version", "1.4.24");
        stringParams.put("system", "and");
    }

    @Override
    public void onCreateRequestParams(final TypedParams typedParams) {
        // Falls back to NO_SESSION_TOKEN when no session token has been saved yet.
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

        Timber.tag(logTag).d("onDownloadSuccess: %s", response);

        JSONObject responseJSON = new JSONObject(response);

        final JSONObject jObject = responseJSON.getJSONObject("data");
        // All three values are read before any is written. A missing or wrongly typed field
        // therefore throws before the preferences change, and the previously cached coupon stays
        // intact.
        String couponCode = jObject.getString("coupon_code");
        String expirationDate = jObject.getString("expiration_date");
        boolean isUsed = jObject.getBoolean("is_used");

        // The expiration date is stored as the raw string from the response, without parsing.
        PreferenceStore.putString(getContext(), "coupon_code", couponCode);
        PreferenceStore.putString(getContext(), "coupon_expiration_date", expirationDate);
        PreferenceStore.putBoolean(getContext(), "coupon_is_used", isUsed);

        return null;
    }

    @Override
    public void onResult(Object value) throws Exception {
        // ignored
    }
}
