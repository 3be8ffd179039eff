/*
 * Fetches the user's saved credit cards. The session token is sent through the multipart-params
 * hook, and the ordinary params hook is left empty. The reply text is read twice: org.json reads
 * the status, and on 200 Gson maps the whole text onto GetCardsResponse to get the card list.
 * Otherwise the description's message is thrown inside an ApiException, so the server's error text
 * travels with the failure.
 */
package mobile.kontigo.api;

import com.google.gson.Gson;
import com.network.library.RequestCreator;
import com.network.library.ObjectParams;
import com.network.library.StringParams;
import com.network.library.TypedParams;
import com.network.library.error.ApiException;

import java.io.InputStream;
import java.util.ArrayList;

import app.logging.AppLogger;
import mobile.kontigo.data.BaseUrlProvider;
import mobile.kontigo.data.PreferenceStore;
import mobile.kontigo.models.cards.CreditCard;
import mobile.kontigo.models.cards.GetCardsResponse;
import mobile.kontigo.utils.Constants;

import org.json.JSONObject;

public class GetCreditCardsRequest extends RequestCreator<ArrayList<CreditCard>> {

    private static final String TAG = "GetCreditCardsRequest";

    @Override
    public String onCreateRequestMethod() {
        return "POST";
    }

    @Override
    public String onCreateUrl() {
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/payu/GetCreditCards.json";
    }

    @Override
    public void onCreateRequestParams(TypedParams params) {

    }

    @Override
    public void onCreateRequestHeaders(StringParams headers) {
        headers.put("version", "1.4.24");
        headers.put("system", "and");
    }

    @Override
    public void onCreateMultipartRequestParams(ObjectParams params) {
        // This is the only parameter this request sends; a missing session falls back to
        // Constants.NO_SESSION_TOKEN.
        params.put("sSessionToken", PreferenceStore.getString(getContext(), "sSessionToken", Constants.NO_SESSION_TOKEN));
    }

    @Override
    public int onCreateRetryCount() {
        return 3;
    }

    @Override
    public ArrayList<CreditCard> onDownloadSuccess(InputStream inputStream) throws Exception {
        String result = getBackgroundTask().convertInputStreamToString(inputStream);
        AppLogger.log("%s %s", TAG, result);

        JSONObject rootObject = new JSONObject(result);
        final int status = rootObject.getInt("status");

        if (status == 200) {
            Gson gson = new Gson();
            // Gson parses the same string again from scratch; the JSONObject above serves only for
            // the status and the error message.
            GetCardsResponse response = gson.fromJson(result, GetCardsResponse.class);

            return response.getData().getCreditCardArrayList();

        } else {
            // A non-200 reply without description or message throws a JSONException here instead
            // of the ApiException.
            final JSONObject descriptionObject = rootObject.getJSONObject("description");
            final String errorMessage = descriptionObject.getString("message");

            throw new ApiException(errorMessage, null);
        }
    }

    @Override
    public void onResult(ArrayList<CreditCard> result) throws Exception {


    }
}
