/*
 * Fetches which agreements the signed-in customer has accepted and syncs them into the local
 * database. After a body status of 200, the stored customer agreements are deleted. Each entry of
 * data.agreements then yields a CustomerAgreementsModel (id and acceptance) for the return value,
 * and a CustomerAgreementEntity (id, mandatory flag, description, acceptance and type) that is
 * inserted one at a time. Entries flagged display_notice set one of two preference flags to true:
 * display_information_clause for type I, and display_agreement_notification for any other type. A
 * non-200 status throws a plain Exception.
 */
package mobile.kontigo.api;

import app.logging.AppLogger;

import com.network.library.ObjectParams;
import com.network.library.RequestCreator;
import com.network.library.StringParams;
import com.network.library.TypedParams;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import mobile.kontigo.data.BaseUrlProvider;
import mobile.kontigo.data.PreferenceStore;
import mobile.kontigo.models.CustomerAgreementsModel;
import mobile.kontigo.repository.local.AgreementDao;
import mobile.kontigo.repository.local.AgreementsDatabase;
import mobile.kontigo.repository.local.CustomerAgreementEntity;
import mobile.kontigo.utils.Constants;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerAgreementsRequest extends RequestCreator<List<CustomerAgreementsModel>> {

    private static final String TAG = "CustomerAgreementsRequest";

    @Override
    public String onCreateRequestMethod() {
        return "POST";
    }

    @Override
    public String onCreateUrl() {
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/customer/GetConsent.json";
    }

    @Override
    public void onCreateRequestParams(TypedParams params) {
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
    public List<CustomerAgreementsModel> onDownloadSuccess(InputStream is) throws Exception {
        String response = getBackgroundTask().convertInputStreamToString(is);
        // The reply is logged at warning level, unlike the other requests.
        AppLogger.logWarning(TAG + " %s", response);

        JSONObject jsonObject = new JSONObject(response);

        if (jsonObject.getInt("status") == 200) {
            JSONObject dataObject = jsonObject.getJSONObject("data");

            List<CustomerAgreementsModel> arrayList = new ArrayList<>();

            AgreementDao agreementDao = AgreementsDatabase.getInstance(getContext().getApplicationContext())
                    .agreementDao();

            // Deletion happens before parsing, so a null agreements field or a failing entry
            // leaves the table empty or only partly filled.
            agreementDao.deleteAllCustomerAgreements();

            try {
                // A null agreements value counts as no agreements and returns an empty list.
                if (dataObject.isNull("agreements")) {
                    return arrayList;
                }
                JSONArray agreementsArray = dataObject.getJSONArray("agreements");

                for (int i = 0; i < agreementsArray.length(); i++) {
                    JSONObject agreementObject = agreementsArray.getJSONObject(i);
                    JSONObject jsonObjectAgreement = agreementObject.getJSONObject("agreement");

                    CustomerAgreementsModel customerAgreementsModel = new CustomerAgreementsModel();
                    // agreement_id arrives as a string and is parsed to an int. A non-numeric
                    // value throws NumberFormatException, which the catch below absorbs.
                    customerAgreementsModel.agreementId = Integer.parseInt(jsonObjectAgreement.getString("agreement_id"));
                    customerAgreementsModel.isAccepted = agreementObject.getBoolean("is_accepted");
                    arrayList.add(customerAgreementsModel);

                    // display_notice and type are read after the model for this entry has already
                    // been added to the returned list. If either is missing, the loop stops here,
                    // leaving that model in the list with no stored entity.
                    boolean displayNotice = jsonObjectAgreement.getBoolean("display_notice");
                    String type = jsonObjectAgreement.getString("type");

                    CustomerAgreementEntity customerAgreementEntity = new CustomerAgreementEntity();
                    customerAgreementEntity.agreementId = Integer.parseInt(jsonObjectAgreement.getString("agreement_id"));
                    customerAgreementEntity.isMandatory = jsonObjectAgreement.getBoolean("is_mandatory");
                    customerAgreementEntity.description = jsonObjectAgreement.getString("description");
                    customerAgreementEntity.isAccepted = agreementObject.getBoolean("is_accepted");
                    customerAgreementEntity.type = jsonObjectAgreement.getString("type");

                    agreementDao.insertCustomerAgreement(customerAgreementEntity);

                    if (displayNotice) {
                        if (type.equals("I")) { //information clause
                            PreferenceStore.putBoolean(getContext(), "display_information_clause", true);
                        } else { //other agreement types
                            PreferenceStore.putBoolean(getContext(), "display_agreement_notification", true);
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception in the loop is only printed. Entries processed so far stay both in
                // the database and in the returned list, and the call still returns normally.
                e.printStackTrace();
            }
            return arrayList;
        } else {
            throw new Exception();
        }
    }

    @Override
    public void onResult(List<CustomerAgreementsModel> customerAgreementsModels) throws Exception {

    }
}
