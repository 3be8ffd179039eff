/*
 * Applies a coupon code to the current cart. The POST sends the stored XML-RPC token, the cart
 * hash and the code given to the constructor. A body status of 200 returns null, and any other
 * status throws ApiException with the server's description message and no error code.
 */
package mobile.kontigo.api;

import app.logging.AppLogger;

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

public class UseCouponRequest extends RequestCreator {

    private final String coupon;
    private static final String TAG = "UseCouponRequest";

    public UseCouponRequest(String coupon){
        this.coupon = coupon;
    }

    @Override
    public String onCreateRequestMethod() {
        return "POST";
    }

    @Override
    public String onCreateUrl() {
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/cart/SetCoupon.json";
    }

    @Override
    public void onCreateRequestParams(TypedParams params) {
        String sTokenXmlRpc = PreferenceStore.getString(getContext(), "sTokenXmlRpc", "");
        // Empty when no XML-RPC token has been stored.
        params.putString("sXmlRpcToken", sTokenXmlRpc);
        String hashCart = CartManager.getCartId(getContext(), "cart_hash");
        params.putString("hashCart", hashCart);

        // The coupon string is sent as given, with no trimming or empty check.
        params.putString("sCoupon", coupon);

    }

    @Override
    public void onCreateMultipartRequestParams(ObjectParams params) {

    }

    @Override
    public void onCreateRequestHeaders(StringParams headers) {
        headers.put("version", "1.4.24");
        headers.put("system", "and");
    }

    @Override
    public int onCreateRetryCount() {
        // A retry count of 1 is handed to the request library here, against 3 in the other
        // requests.
        return 1;
    }

    @Override
    public Object onDownloadSuccess(InputStream data) throws Exception {

        String response = getBackgroundTask().convertInputStreamToString(data);

        AppLogger.log(TAG, response);

        JSONObject jsonObject = new JSONObject(response);
        int status = jsonObject.getInt("status");

        if(status == 200){
            return null;
        } else {
            // A non-200 reply must carry description.message; without it, a JSONException is
            // thrown instead.
            JSONObject errorJsonObject = jsonObject.getJSONObject("description");
            String message = errorJsonObject.getString("message");
            throw new ApiException(message, null);
        }
    }

    @Override
    public void onResult(Object o) throws Exception {

    }
}
