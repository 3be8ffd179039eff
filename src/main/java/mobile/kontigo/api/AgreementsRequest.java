/*
 * Downloads the marketing agreement list and mirrors it into the local agreements database. The
 * POST sends the stored XML-RPC and session tokens. On a body status of 200, each entry of
 * data.marketing_list is mapped with Gson into an AgreementEntity, the stored agreements are wiped
 * and replaced by the new list, and the list is returned. Other statuses throw ApiException with
 * the server's message and error code, after resetting the cart when that code is ECC17.
 */
package mobile.kontigo.api;

import android.text.TextUtils;

import app.logging.AppLogger;

import com.google.gson.Gson;
import com.network.library.ObjectParams;
import com.network.library.RequestCreator;
import com.network.library.StringParams;
import com.network.library.TypedParams;
import com.network.library.error.ApiException;

import java.io.InputStream;
import java.util.ArrayList;

import mobile.kontigo.data.BaseUrlProvider;
import mobile.kontigo.data.CartManager;
import mobile.kontigo.data.PreferenceStore;
import mobile.kontigo.repository.local.AgreementDao;
import mobile.kontigo.repository.local.AgreementEntity;
import mobile.kontigo.repository.local.AgreementsDatabase;
import mobile.kontigo.utils.Constants;

import org.json.JSONArray;
import org.json.JSONObject;

public class AgreementsRequest extends RequestCreator<ArrayList<AgreementEntity>> {

    private static final String TAG = "AgreementsRequest";

    @Override
    public String onCreateRequestMethod() {
        return "POST";
    }

    @Override
    public String onCreateUrl() {
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/marketing/agreement/GetList.json";
    }

    @Override
    public void onCreateRequestParams(TypedParams params) {
        // An empty string is sent when no XML-RPC token has been stored yet.
        String sTokenXmlRpc = PreferenceStore.getString(getContext(), "sTokenXmlRpc", "");
        params.putString("sXmlRpcToken", sTokenXmlRpc);

        String sSessionToken = PreferenceStore.getString(getContext(), "sSessionToken", Constants.NO_SESSION_TOKEN);
        params.putString("sSessionToken", sSessionToken);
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
    public ArrayList<AgreementEntity> onDownloadSuccess(InputStream is) throws Exception {
        String response = getBackgroundTask().convertInputStreamToString(is);

        AppLogger.log(TAG + "%s", response);

        JSONObject jsonObject = new JSONObject(response);

        if (jsonObject.getInt("status") == 200) {
            JSONObject dataObject = jsonObject.getJSONObject("data");
            JSONArray marketingListArray = dataObject.getJSONArray("marketing_list");

            int arrayLength = marketingListArray.length();
            // Sized to the array length up front. An empty marketing_list still clears the table
            // below and yields an empty list.
            ArrayList<AgreementEntity> arrayList = new ArrayList<>(arrayLength);

            for (int i = 0; i < arrayLength; i++) {
                JSONObject marketingObject = marketingListArray.getJSONObject(i);
                AgreementEntity agreementEntity = new Gson().fromJson(marketingObject.toString(), AgreementEntity.class);
                arrayList.add(agreementEntity);
            }

            AgreementDao agreementDao = AgreementsDatabase.getInstance(getContext().getApplicationContext())
                    .agreementDao();

            // Delete runs before insert, so the table holds exactly this response's agreements. If
            // parsing above throws, neither step runs and the old rows stay.
            agreementDao.deleteAllAgreements();
            agreementDao.insertAgreements(arrayList);


            return arrayList;
        } else {
            JSONObject descriptionObject = jsonObject.getJSONObject("description");
            // optString gives an empty string when error_code is absent, and the isEmpty check
            // below treats that as no code.
            String errorCode = descriptionObject.optString("error_code");
            String message = descriptionObject.getString("message");
            // The cart is reset before throwing, so callers receive the exception with the local
            // cart state already cleared.
            if (!TextUtils.isEmpty(errorCode) && errorCode.equals("ECC17")) {
                CartManager.resetCart(getContext());
            }
            throw new ApiException(message, errorCode);
        }
    }

    @Override
    public void onResult(ArrayList<AgreementEntity> agreementEntities) throws Exception {

    }
}
