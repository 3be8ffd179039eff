/*
 * Posts the chosen delivery method for the current cart: the method code plus, when present, the
 * pickup point taken from one of three optional location models. The DeliveryMethodModel is held
 * from construction and read when the body is built. The cart hash and token come from CartManager
 * and preferences at that same moment. The reply is checked only for status 200, and failure
 * raises ApiException with the server message.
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
import mobile.kontigo.models.DeliveryMethodModel;
import mobile.kontigo.models.InPostModel;
import mobile.kontigo.models.KontigoStoreModel;
import mobile.kontigo.models.RuchModel;

import timber.log.Timber;

import org.json.JSONObject;

/**
 * This class handles SetDeliveryMethod request
 */
public class SetDeliveryMethodRequest extends RequestCreator
{
    private static final String requestTag = "SetDeliveryMethod";

    /**
     * Must be non-null: onCreateRequestParams calls getCode() on it without a check.
     */
    private final DeliveryMethodModel deliveryMethod;

    public SetDeliveryMethodRequest(DeliveryMethodModel deliveryMethod)
    {
        this.deliveryMethod = deliveryMethod;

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
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/cart/SetShippingMethodToCart.json";
    }

    @Override
    public void onCreateRequestParams(TypedParams bodyParams)
    {
        bodyParams.putString("sXmlRpcToken",
                PreferenceStore.getString(getContext(), "sTokenXmlRpc", ""));

        bodyParams.putString("hashCart", CartManager.getCartId(getContext(), "cart_hash"));
        bodyParams.putString("sMethod", deliveryMethod.getCode());

        // Each of the three location models is sent under its own key, and only if it is non-null.
        // A method with none of them adds just sMethod. If several are set, all of them are sent.
        KontigoStoreModel storeModel = deliveryMethod.getStoreModel();

        if(storeModel!=null)
            bodyParams.putString("sKontigo", storeModel.sKontigo);

        InPostModel inPostModel = deliveryMethod.getInPostModel();

        if(inPostModel!=null)
            bodyParams.putString("sInPost", inPostModel.getName());

        RuchModel ruchModel = deliveryMethod.getRUCHModel();

        if(ruchModel!=null)
            bodyParams.putString("sRuch", ruchModel.code);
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

        // A non-200 status throws ApiException with description.message. A missing "status" or
        // "description" throws JSONException instead.
        if (iStatus != 200)
        {
            message = jsonObject.getJSONObject("description").getString("message");

            throw new ApiException(message, null);
        }


        return null;
    }

    @Override
    public void onResult(Object result) throws Exception
    {
    }
}
