/*
 * Uploads a customer picture file as a multipart POST together with the session token. The file
 * given to the constructor is attached when the multipart parameters are built. The typed
 * parameter hook stays empty because both values travel in the multipart body. A body status of
 * 200 yields null; any other status throws ApiException with the server's message.
 */
package mobile.kontigo.api;

import app.logging.AppLogger;

import com.network.library.ObjectParams;
import com.network.library.RequestCreator;
import com.network.library.StringParams;
import com.network.library.TypedParams;
import com.network.library.error.ApiException;

import java.io.File;
import java.io.InputStream;

import mobile.kontigo.data.BaseUrlProvider;
import mobile.kontigo.data.PreferenceStore;
import mobile.kontigo.utils.Constants;

import org.json.JSONObject;

/**
 * Declared with the raw RequestCreator type, so the result is a plain Object. The success path
 * returns null, so callers learn only that the upload went through.
 */
public class UploadAvatarRequest extends RequestCreator {

    private static final String TAG = "UploadAvatarRequest";
    private final File file;

    public UploadAvatarRequest(File f) {
        this.file = f;
    }

    @Override
    public String onCreateRequestMethod() {
        return "POST";
    }

    @Override
    public String onCreateUrl() {
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/file/UploadPictureCustomer.json";
    }

    @Override
    public void onCreateRequestParams(TypedParams params) {

    }

    @Override
    public void onCreateMultipartRequestParams(ObjectParams params) {
        // Falls back to Constants.NO_SESSION_TOKEN when no session token is stored.
        params.put("sSessionToken", PreferenceStore.getString(getContext(), "sSessionToken", Constants.NO_SESSION_TOKEN));
        params.put("sFile", file);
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
    public Object onDownloadSuccess(InputStream is) throws Exception {
        String response = getBackgroundTask().convertInputStreamToString(is);
        AppLogger.log(TAG, response);

        JSONObject jsonObject = new JSONObject(response);
        if (jsonObject.getInt("status") == 200) {
            return null;
        }

        JSONObject descriptionObject = jsonObject.getJSONObject("description");
        String message = descriptionObject.getString("message");
        throw new ApiException(message, null);
    }

    @Override
    public void onResult(Object o) throws Exception {

    }
}
