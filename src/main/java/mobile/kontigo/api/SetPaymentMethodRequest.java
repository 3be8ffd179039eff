/*
 * Sets the payment method for the current cart by posting the method's code, the cart hash and the
 * stored token. The PaymentMethodModel given at construction is read when the body is built. Only
 * the envelope status is checked: 200 returns normally with no data, and anything else throws
 * ApiException with description.message.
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
import mobile.kontigo.models.PaymentMethodModel;

import timber.log.Timber;

import org.json.JSONObject;

/**
 * This class handles SetPaymentMethod request
 */
public class SetPaymentMethodRequest extends RequestCreator
{
    private static final String requestTag = "SetPaymentMethodRequest";

    /**
     * Must be non-null; getCode() is called on it without a check.
     */
    private final PaymentMethodModel paymentMethod;

    public SetPaymentMethodRequest(PaymentMethodModel paymentMethod)
    {
        this.paymentMethod = paymentMethod;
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
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/cart/SetPayment.json";
    }

    @Override
    public void onCreateRequestParams(TypedParams bodyParams)
    {
        bodyParams.putString("sXmlRpcToken",
                PreferenceStore.getString(getContext(), "sTokenXmlRpc", ""));

        // The hash is read from CartManager when the body is built, so it names the cart current
        // at that moment, not at construction.
        bodyParams.putString("hashCart", CartManager.getCartId(getContext(), "cart_hash"));
        bodyParams.putString("sMethod", paymentMethod.getCode());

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

        // A status other than 200 throws ApiException with the server message. A reply missing
        // "status" or "description" throws JSONException instead.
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
