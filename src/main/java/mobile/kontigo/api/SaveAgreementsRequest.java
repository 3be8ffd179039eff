/*
 * Sends the customer's agreement choices to the backend as one JSON string in a POST body, taken
 * either from in-memory models or from locally stored records. The constructor keeps both lists,
 * and onCreateRequestParams picks which one to serialize. onDownloadSuccess checks the envelope
 * status and then data.success, and throws ApiException with the server message if either fails.
 * No data is returned on success.
 */
package mobile.kontigo.api;

import com.network.library.RequestCreator;
import com.network.library.ObjectParams;
import com.network.library.StringParams;
import com.network.library.TypedParams;
import com.network.library.error.ApiException;

import java.io.InputStream;
import java.util.List;

import mobile.kontigo.agreements.AgreementUtils;
import mobile.kontigo.data.BaseUrlProvider;
import mobile.kontigo.data.PreferenceStore;
import mobile.kontigo.models.AgreementModel;
import mobile.kontigo.repository.local.CustomerAgreementEntity;
import mobile.kontigo.utils.Constants;

import timber.log.Timber;

import org.json.JSONObject;

/**
 * Request saves agreements in backend service
 */
public class SaveAgreementsRequest extends RequestCreator
{
    private static final String requestTag = "SaveAgreements";

    /**
     * Local records, serialized only when agreementModels is null.
     */
    private final List<CustomerAgreementEntity> agreementRecords;
    /**
     * Takes priority over agreementRecords whenever it is non-null, even if it is empty.
     */
    private final List<AgreementModel> agreementModels;

    public SaveAgreementsRequest(List<CustomerAgreementEntity> records, List<AgreementModel> agModels)
    {
        agreementRecords = records;
        agreementModels = agModels;
    }

    @Override
    public void onCreateMultipartRequestParams(ObjectParams objectParams) {}

    @Override
    public void onCreateRequestHeaders(StringParams stringParams)
    {
        stringParams.put("version", "1.4.24");
        stringParams.put("system", "and");
    }

    @Override
    public String onCreateRequestMethod()
    {
        return "POST";
    }

    @Override
    public String onCreateUrl()
    {
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/marketing/agreement/SetCustomerList.json";
    }

    @Override
    public void onCreateRequestParams(TypedParams bodyParams)
    {

        // Tokens are set before serialization, so they are in the body even if building the
        // agreements string fails.
        bodyParams.putString("sSessionToken",
                PreferenceStore.getString(getContext(), "sSessionToken", Constants.NO_SESSION_TOKEN));

        bodyParams.putString("sXmlRpcToken",
                PreferenceStore.getString(getContext(), "sTokenXmlRpc", ""));

        // If AgreementUtils throws, the stack trace is printed and the body goes out with the two
        // tokens but no "agreements" key.
        try
        {
            String agreements;

            // Example: with models [a, b] and records [c], only a and b are sent. With models
            // null, the records [c] are sent instead.
            if(agreementModels!=null)
                agreements = AgreementUtils.agreementsToJson(agreementModels);
            else
                agreements = AgreementUtils.localAgreementsToJson(agreementRecords);

            bodyParams.putString("agreements", agreements);

            // Logs the full serialized agreements at info level.
            Timber.i("SaveAgreements %s", agreements);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public int onCreateRetryCount()
    {
        return 3;
    }

    @Override
    public Object onDownloadSuccess(InputStream inputStream) throws Exception
    {
        String jsonString = getBackgroundTask().convertInputStreamToString(inputStream);
        Timber.i("SaveAgreements %s", jsonString);

        JSONObject jsonObject = new JSONObject(jsonString);

        int iStatus = jsonObject.getInt("status");
        String message;

        // A non-200 status and data.success being false both throw ApiException carrying
        // description.message. If any of these keys is absent, JSONException is thrown instead.
        if (iStatus != 200)
        {
            message = jsonObject.getJSONObject("description").getString("message");

            throw new ApiException(message, null);
        }

        JSONObject dataObject = jsonObject.getJSONObject("data");

        boolean success = dataObject.getBoolean("success");

        if(!success)
        {
            message = jsonObject.getJSONObject("description").getString("message");

            throw new ApiException(message, null);
        }

        return null;
    }


    @Override
    public void onResult(Object result) throws Exception {}

}
