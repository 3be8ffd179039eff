/*
 * Places the order for the current cart by posting the cart hash and stored token to the order
 * endpoint. A 200 status clears the local cart through CartManager.resetCart. Any other status
 * throws ApiException carrying the server message and its optional error code.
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
 * This class handles SetOrder request
 */
public class SetOrderRequest extends RequestCreator
{
    private static final String requestTag = "SetOrderRequest";

    public SetOrderRequest() {}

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
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/xmlrpc/SetOrder.json";
    }

    @Override
    public void onCreateRequestParams(TypedParams bodyParams)
    {
        bodyParams.putString("sXmlRpcToken",
                PreferenceStore.getString(getContext(), "sTokenXmlRpc", ""));

        // The hash is read when the body is built, before any reply can reset the cart.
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
        Timber.d("SetOrderRequest %s", jsonString);

        JSONObject jsonObject = new JSONObject(jsonString);

        int iStatus = jsonObject.getInt("status");

        if (iStatus == 200)
        {
            // The reset happens only after a 200 status, so a failed order leaves the local cart
            // intact.
            CartManager.resetCart(getContext());
            return null;
        }
        else {
            JSONObject descriptionObject = jsonObject.getJSONObject("description");

            String message = descriptionObject.getString("message");
            // optString returns an empty string when error_code is absent, so this path never
            // passes a null code.
            String errorCode = descriptionObject.optString("error_code");

            throw new ApiException(message, errorCode);
        }
    }

    @Override
    public void onResult(Object result) throws Exception
    {
    }
}
