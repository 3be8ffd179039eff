/*
 * Registers a card with the server. A POST carries the session token along with the card's token,
 * expiry month and year, masked number and a name chosen by the user, and the reply is read into a
 * VerifyPaymentStatusResponse. The card data comes from the CardPaymentMethod and name given to
 * the constructor, and is read only when the request parameters are built. A reply whose body
 * status is not 200 becomes an ApiException carrying the server's description message and no error
 * code.
 */
package mobile.kontigo.api;

import app.logging.AppLogger;

import com.google.gson.Gson;
import com.network.library.ObjectParams;
import com.network.library.RequestCreator;
import com.network.library.StringParams;
import com.network.library.TypedParams;
import com.network.library.error.ApiException;
import com.payu.android.front.sdk.payment_library_payment_methods.model.CardPaymentMethod;

import java.io.InputStream;

import mobile.kontigo.data.BaseUrlProvider;
import mobile.kontigo.data.PreferenceStore;
import mobile.kontigo.models.verifypayments.VerifyPaymentStatusResponse;
import mobile.kontigo.utils.Constants;

import org.json.JSONObject;

public class AddCardRequest extends RequestCreator<VerifyPaymentStatusResponse> {

    private CardPaymentMethod cardPaymentMethod;
    private String cardName;

    public AddCardRequest(CardPaymentMethod cardPaymentMethod, String cardName){
        this.cardPaymentMethod = cardPaymentMethod;
        this.cardName = cardName;
    }

    @Override
    public String onCreateRequestMethod() {
        return "POST";
    }

    @Override
    public String onCreateUrl() {
        return BaseUrlProvider.getBaseUrl(getContext()) +  "/api/payu/AddCreditCard.json";
    }

    @Override
    public void onCreateRequestParams(TypedParams params) {
        // Falls back to Constants.NO_SESSION_TOKEN when no session token is stored, so the call is
        // still sent for a signed-out user.
        params.putString("sSessionToken", PreferenceStore.getString(getContext(), "sSessionToken", Constants.NO_SESSION_TOKEN));
        params.putString("sTokenPayment", cardPaymentMethod.getValue());
        params.putString("sMonthExpiration", cardPaymentMethod.getCardExpirationMonth());
        params.putString("sYearExpiration", cardPaymentMethod.getCardExpirationYear());
        params.putString("sName", cardName);
        params.putString("sCardNumber", cardPaymentMethod.getCardNumberMasked());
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
        return 3;
    }

    @Override
    public VerifyPaymentStatusResponse onDownloadSuccess(InputStream data) throws Exception {
        String response = getBackgroundTask().convertInputStreamToString(data);

        AppLogger.log("AddCardRequest response: %s", response);

        JSONObject jsonObject = new JSONObject(response);
        // fails when the response carries no data object
        jsonObject.getJSONObject("data");

        // Gson maps the whole body, including status and description, not only the data object.
        // This runs before the status check, so a mapping failure surfaces even for an error
        // reply.
        VerifyPaymentStatusResponse verifyPaymentStatusResponse = new Gson().fromJson(jsonObject.toString(), VerifyPaymentStatusResponse.class);

        // The status checked here is the field inside the JSON body, not the HTTP code; a value of
        // 200 returns the mapped response.
        int status = jsonObject.getInt("status");

        if(status == 200){
            return verifyPaymentStatusResponse;
        }

        // Any other status needs a description object with a message; without one, a JSONException
        // is thrown instead of an ApiException.
        JSONObject descriptionObject = jsonObject.getJSONObject("description");
        String message = descriptionObject.getString("message");
        throw new ApiException(message, null);
    }

    @Override
    public void onResult(VerifyPaymentStatusResponse verifyPaymentStatusResponse) throws Exception {

    }
}
