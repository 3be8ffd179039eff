/*
 * Registers a new account with first and last name, email, password and agreements, plus the
 * stored tokens. On status 200 it returns data.token. Otherwise it takes description.message,
 * appends each entry of an error_description array as a bulleted line, and throws the result as an
 * ApiException.
 */
package mobile.kontigo.api;

import com.network.library.RequestCreator;
import com.network.library.ObjectParams;
import com.network.library.StringParams;
import com.network.library.TypedParams;
import com.network.library.error.ApiException;

import java.io.InputStream;
import java.util.List;

import mobile.kontigo.models.AgreementModel;
import mobile.kontigo.utils.Constants;
import mobile.kontigo.data.PreferenceStore;
import mobile.kontigo.data.BaseUrlProvider;
import mobile.kontigo.agreements.AgreementUtils;
import app.logging.AppLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegisterRequest extends RequestCreator<String> {
    private static final String TAG = "RegisterRequest";
    private final String mFirstName;
    private final String mLastName;
    private final String mEmail;
    private final String mPassword;

    /**
     * Serialized by AgreementUtils.agreementsToJson when the params are built.
     */
    private final List<AgreementModel> agreementList;

    /**
     * Protected, so only subclasses and classes in this package can create it.
     */
    protected RegisterRequest(String name, String lastname, String email, String password, List<AgreementModel> agreements) {
        this.mFirstName = name;
        this.mLastName = lastname;
        this.mEmail = email;
        this.mPassword = password;
        this.agreementList = agreements;
    }

    @Override
    public int onCreateRetryCount() {
        return 3;
    }

    @Override
    public String onDownloadSuccess(InputStream inputStream) throws Exception {
        String json = getBackgroundTask().convertInputStreamToString(inputStream);
        // the response carries the auth token, so its body is not logged
        AppLogger.log(TAG);
        JSONObject data = new JSONObject(json);
        int status = data.getInt("status");
        if (status == 200) {
            JSONObject dataObject = data.getJSONObject("data");
            // The token is only returned here; nothing in this class stores it.
            return dataObject.getString("token");
        } else {
            JSONObject description = data.getJSONObject("description");
            // On the error path "message" is required, or getString throws JSONException.
            String message = description.getString("message");
            // The extra lines are added only when error_description is a JSON array; a string
            // value there is ignored.
            if (description.has("error_description") && !description.isNull("error_description") && description.get("error_description") instanceof JSONArray) {
                JSONArray error = description.getJSONArray("error_description");
                // For example, message "Invalid data" with errors ["email taken", "weak password"]
                // gives "Invalid data\n\n- email taken\n- weak password", a blank line and then
                // one bullet per error.
                String finalMessage = "\n";
                for (int i = 0; i < error.length(); i++) {
                    String er = "\n- " + error.getString(i);
                    finalMessage += er;
                }
                message += finalMessage;
            }
            throw new ApiException(message, null);
        }
    }

    @Override
    public void onResult(String s) throws Exception {

    }

    @Override
    public void onCreateMultipartRequestParams(ObjectParams objectParams) {

    }

    @Override
    public void onCreateRequestHeaders(StringParams headers) {

        headers.put("version", "1.4.24");
        headers.put("system", "and");
    }

    @Override
    public String onCreateRequestMethod() {
        return "POST";
    }

    @Override
    public void onCreateRequestParams(TypedParams requestParams) {
        requestParams.putString("sXmlRpcToken", PreferenceStore.getString(getContext(), "sTokenXmlRpc", ""));
        requestParams.putString("sSessionToken", PreferenceStore.getString(getContext(), "sSessionToken", Constants.NO_SESSION_TOKEN));
        requestParams.putString("firstName", mFirstName);
        requestParams.putString("lastName", mLastName);
        requestParams.putString("password", mPassword);
        requestParams.putString("email", mEmail);
        // If serializing the agreements throws, the stack trace is printed and the request is sent
        // without an agreements param.
        try {
            String agreements = AgreementUtils.agreementsToJson(agreementList);
            requestParams.putString("agreements", agreements);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String onCreateUrl() {
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/xmlrpc/Register.json";
    }
}
