/*
 * Builds a POST request that asks the backend to restore the password for one email address,
 * sending the stored tokens with it, and turns the JSON reply into either a normal return or an
 * ApiException. The body is read from preferences when the params are built. onDownloadSuccess
 * only signals success or failure; it yields no data, and onResult does nothing.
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

public class RestorePasswordRequest extends RequestCreator
{
    /**
     * Tag under which the raw response body is logged with Timber.
     */
    private static final String requestTag = "RestorePassword";

    private final String email;

    public RestorePasswordRequest(String email)
    {
        this.email = email;
    }

    /**
     * No multipart parts; the whole body comes from onCreateRequestParams.
     */
    @Override public void onCreateMultipartRequestParams(ObjectParams objectParams) {}
    @Override public void onCreateRequestHeaders(StringParams stringParams)
    {
        stringParams.put("version", "1.4.24");
        stringParams.put("system", "and");
    }

    @Override public String onCreateRequestMethod()
    {
        return "POST";
    }

    @Override public void onCreateRequestParams(TypedParams bodyParams)
    {
        bodyParams.putString("sEmail", email);
        // When no token has been stored, an empty string is sent, so the key is always present.
        bodyParams.putString("sXmlRpcToken",
                PreferenceStore.getString(getContext(), "sTokenXmlRpc", ""));
        // Falls back to Constants.NO_SESSION_TOKEN when no session is stored, so this key is also
        // always present.
        bodyParams.putString("sSessionToken",
                PreferenceStore.getString(getContext(), "sSessionToken", Constants.NO_SESSION_TOKEN));
    }

    @Override public int onCreateRetryCount()
    {
        return 3;
    }

    @Override public String onCreateUrl()
    {
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/customer/RestorePassword.json";
    }

    @Override public Object onDownloadSuccess(InputStream inputStream) throws Exception
    {
        String jsonString = getBackgroundTask().convertInputStreamToString(inputStream);
        Timber.tag(requestTag).d("%s", jsonString);


        JSONObject jsonObject = new JSONObject(jsonString);

        int iStatus = jsonObject.getInt("status");
        String message;

        // Failure is detected in two stages: an envelope status other than 200, then data.success
        // being false. Both read description.message. A missing key at any step makes org.json
        // throw JSONException instead of ApiException.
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

        // Success carries no value.
        return null;
    }

    @Override public void onResult(Object object) throws Exception {}
}
