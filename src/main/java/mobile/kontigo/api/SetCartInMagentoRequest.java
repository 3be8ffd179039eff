/*
 * Posts the current cart to the backend's cart endpoint, identifying it by the hash that
 * CartManager keeps under "cart_hash", together with the stored token. No session token is sent.
 * Only the envelope status is checked: any reply with status 200 counts as success, and its data
 * object is never read.
 */
package mobile.kontigo.api;

import com.network.library.RequestCreator;
import com.network.library.ObjectParams;
import com.network.library.StringParams;
import com.network.library.TypedParams;
import com.network.library.error.ApiException;

import java.io.InputStream;

import mobile.kontigo.data.BaseUrlProvider;
import mobile.kontigo.data.CartManager;
import mobile.kontigo.data.PreferenceStore;

import timber.log.Timber;

import org.json.JSONObject;

/**
 * This class handles SetCartInMagento request
 */
public class SetCartInMagentoRequest extends RequestCreator
{
    private static final String requestTag = "SetCartInMagentoRequest";

    /**
     * Takes no arguments; everything the body needs is read from preferences and CartManager when
     * the params are built.
     */
    public SetCartInMagentoRequest() {}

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
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/cart/SetCartInMagento.json";
    }

    @Override
    public void onCreateRequestParams(TypedParams bodyParams)
    {
        bodyParams.putString("sXmlRpcToken",
                PreferenceStore.getString(getContext(), "sTokenXmlRpc", ""));

        // The cart id is looked up when the body is built, so the hash current at that moment is
        // sent.
        bodyParams.putString("hashCart", CartManager.getCartId(getContext(), "cart_hash"));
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
        String message;

        // A status other than 200 throws ApiException with description.message. A reply without
        // "status" throws JSONException from getInt.
        if (iStatus != 200)
        {
            message = jsonObject.getJSONObject("description").getString("message");

            throw new ApiException(message, null);
        }


        // Success carries no value.
        return null;
    }

    @Override
    public void onResult(Object result) throws Exception
    {
    }
}
