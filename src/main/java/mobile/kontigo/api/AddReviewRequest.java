/*
 * Posts a product review: the product hash, nickname, title, review text and three star ratings,
 * sent under the current session token. The constructor stores the ratings as floats, and
 * onCreateRequestParams truncates them to whole numbers. The reply is checked only for status 200.
 * Success yields null, and any other status becomes an ApiException carrying the server's message.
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

public class AddReviewRequest extends RequestCreator {

    private static final String TAG = "AddReviewRequest";

    private final String productHash;
    private final String nick;
    private final String title;
    private final String opinion;
    /**
     * Ratings are kept exactly as given; conversion to int happens only when the form is built.
     */
    private final float starProduct;
    private final float starQuality;
    private final float starPrice;

    public AddReviewRequest(String productHash, String nick, String title, String opinion,
                            float starProduct, float starQuality, float starPrice) {
        this.productHash = productHash;
        this.nick = nick;
        this.title = title;
        this.opinion = opinion;
        this.starProduct = starProduct;
        this.starQuality = starQuality;
        this.starPrice = starPrice;
    }

    @Override
    public void onCreateRequestParams(TypedParams requestParams) {
        // Only the session token is sent, with no XML-RPC token.
        requestParams.putString("sSessionToken", PreferenceStore.getString(getContext(), "sSessionToken", Constants.NO_SESSION_TOKEN));
        // The text fields are passed through as given, with no trimming or length check.
        requestParams.putString("hashProduct", productHash);
        requestParams.putString("sNick", nick);
        requestParams.putString("sTitle", title);
        requestParams.putString("sOpinion", opinion);
        // The (int) cast truncates toward zero, so 4.5 stars is sent as 4 and 0.9 as 0; fractional
        // ratings are never rounded up.
        requestParams.putInt("iStarProduct", (int) starProduct);
        // Price is added before quality, the reverse of the constructor's argument order; each
        // value still goes to its own key.
        requestParams.putInt("iStarPrice", (int) starPrice);
        requestParams.putInt("iStarQuality", (int) starQuality);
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

        return null;
    }

    @Override
    public void onResult(Object o) throws Exception {
    }

    @Override
    public String onCreateUrl() {
        // The review goes to the products API, not the customer API.
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/products/AddOpinionCustomer.json";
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
