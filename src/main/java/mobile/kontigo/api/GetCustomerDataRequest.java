/*
 * Loads the signed-in customer's profile using the stored RPC and session tokens. A non-200 status
 * throws. Otherwise the first name, last name, email and avatar in data.info are copied into a new
 * CustomerModel. The avatar is also pushed to the CustomerManager singleton during parsing, so the
 * stored customer's avatar changes before the model is returned, even though onResult does
 * nothing.
 */
package mobile.kontigo.api;

import com.network.library.RequestCreator;
import com.network.library.ObjectParams;
import com.network.library.StringParams;
import com.network.library.TypedParams;

import java.io.InputStream;

import app.logging.AppLogger;
import mobile.kontigo.data.BaseUrlProvider;
import mobile.kontigo.data.CustomerManager;
import mobile.kontigo.data.PreferenceStore;
import mobile.kontigo.models.CustomerModel;
import mobile.kontigo.utils.Constants;

import org.json.JSONObject;

public class GetCustomerDataRequest extends RequestCreator<CustomerModel> {

    private static final String TAG = "GetCustomerData";

    @Override
    public String onCreateRequestMethod() {
        return "POST";
    }

    @Override
    public String onCreateUrl() {
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/customer/GetCustomerData.json";
    }

    @Override
    public void onCreateRequestParams(TypedParams params) {


        // Missing preferences fall back to an empty RPC token and Constants.NO_SESSION_TOKEN.
        params.putString("sXmlRpcToken", PreferenceStore.getString(getContext(), "sTokenXmlRpc", ""));
        params.putString("sSessionToken", PreferenceStore.getString(getContext(),"sSessionToken", Constants.NO_SESSION_TOKEN));
    }

    @Override
    public void onCreateRequestHeaders(StringParams headers) {
        headers.put("version", "1.4.24");
        headers.put("system", "and");
    }


    @Override
    public void onCreateMultipartRequestParams(ObjectParams params) {
    }

    @Override
    public int onCreateRetryCount() {
        return 3;
    }

    @Override
    public CustomerModel onDownloadSuccess(InputStream inputStream) throws Exception {
        final String result = getBackgroundTask().convertInputStreamToString(inputStream);
        AppLogger.log(TAG, result);

        JSONObject jsonObject = new JSONObject(result);
        int status = jsonObject.getInt("status");

        if (status != 200) {
            throw new Exception();
        }

        JSONObject data = jsonObject.getJSONObject("data");
        JSONObject object = data.getJSONObject("info");

        // All four keys are required; if one is missing, the method throws before updateAvatar
        // runs, leaving the stored avatar unchanged.
        String firstName = object.getString("firstname");
        String lastName = object.getString("lastname");
        String email = object.getString("email");
        String avarat = object.getString("avatar");

        CustomerModel model = new CustomerModel();

        model.setFirstName(firstName);
        model.setLastName(lastName);
        model.setEmail(email);
        model.setAvatar(avarat);

        // This is a side effect of parsing: it runs on every successful download, whether or not
        // the returned model is used.
        CustomerManager.getInstance(getContext()).updateAvatar(avarat);

        return model;
    }

    @Override
    public void onResult(CustomerModel result) throws Exception {


    }
}
