/*
 * Posts the customer's email, first name, last name and password to the update endpoint, together
 * with the stored session token and token. The four values are captured at construction and
 * written into the body unchanged. Only the envelope status is checked: a non-200 reply throws
 * ApiException with the server message, and success returns no data.
 */
package mobile.kontigo.api;

import com.network.library.RequestCreator;
import com.network.library.ObjectParams;
import com.network.library.StringParams;
import com.network.library.TypedParams;
import com.network.library.error.ApiException;

import java.io.InputStream;

import mobile.kontigo.data.BaseUrlProvider;
import mobile.kontigo.data.PreferenceStore;
import mobile.kontigo.utils.Constants;

import timber.log.Timber;

import org.json.JSONObject;

/**
 * This class handles UpdateCustomerData request
 */
public class UpdateCustomerDataRequest extends RequestCreator
{

    private static final String requestTag = "UpdateCustomerData";

    /**
     * Fixed at construction; sending different values needs a new request object.
     */
    private final String password;
    private final String firstName;
    private final String lastName;
    private final String  email;

    public UpdateCustomerDataRequest(String password, String firstName, String lastName, String email)
    {
        this.password = password;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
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
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/xmlrpc/UpdateCustomerData.json";
    }

    @Override
    public void onCreateRequestParams(TypedParams bodyParams)
    {
        // Falls back to Constants.NO_SESSION_TOKEN when no session is stored, so the key is always
        // present.
        bodyParams.putString("sSessionToken",
                PreferenceStore.getString(getContext(), "sSessionToken", Constants.NO_SESSION_TOKEN));

        // An empty string is sent when no token has been stored.
        bodyParams.putString("sXmlRpcToken",
                PreferenceStore.getString(getContext(), "sTokenXmlRpc", ""));

        bodyParams.putString("sEmail", email);
        bodyParams.putString("sFirstName", firstName);
        bodyParams.putString("sLastName", lastName);
        bodyParams.putString("sPassword", password);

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
        Timber.tag(requestTag).d("%s", jsonString);

        JSONObject jsonObject = new JSONObject(jsonString);

        int iStatus = jsonObject.getInt("status");

        // A status other than 200 throws ApiException with description.message. A missing "status"
        // or "description" throws JSONException from org.json instead.
        if (iStatus != 200)
        {
            String message = jsonObject.getJSONObject("description").getString("message");

            throw new ApiException(message, null);
        }


        // Success carries no value.
        return null;
    }

    @Override
    public void onResult(Object result) throws Exception {}
}
