/*
 * Lists the shipping methods available for the current cart, identified by the stored cart hash,
 * and sends the stored RPC token. The version and system values are sent both as body params and
 * as headers. A non-200 status throws. Otherwise each data.shipping entry becomes a
 * DeliveryMethodModel in server order. Eight string keys are required per entry and url is
 * optional.
 */
package mobile.kontigo.api;

import com.network.library.RequestCreator;
import com.network.library.ObjectParams;
import com.network.library.StringParams;
import com.network.library.TypedParams;

import java.io.InputStream;
import java.util.ArrayList;

import app.logging.AppLogger;
import mobile.kontigo.data.BaseUrlProvider;
import mobile.kontigo.data.CartManager;
import mobile.kontigo.data.PreferenceStore;
import mobile.kontigo.models.DeliveryMethodModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetDeliveryMethodRequest extends RequestCreator<ArrayList<DeliveryMethodModel>> {

    private static final String TAG = "DeliveryMethodRequest";

    @Override
    public String onCreateRequestMethod() {
        return "POST";
    }


    @Override
    public String onCreateUrl() {
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/cart/GetListShippingMethod.json";
    }

    @Override
    public void onCreateRequestParams(TypedParams params) {
        params.putString("sXmlRpcToken",  PreferenceStore.getString(getContext(), "sTokenXmlRpc", ""));
        // The cart is looked up through CartManager.getCartId with the key "cart_hash", as in the
        // other cart requests.
        params.putString("hashCart", CartManager.getCartId(getContext(),"cart_hash"));
        // Version and system also go in the body, and the body uses "android" as the system value.
        params.putString("version",  "1.4.24");
        params.putString("system", "android");
    }

    @Override
    public void onCreateRequestHeaders(StringParams headers) {
        headers.put("version", "1.4.24");
        headers.put("system", "and");
        headers.put("version",  "1.4.24");
        headers.put("system", "android");
    }

    @Override
    public void onCreateMultipartRequestParams(ObjectParams paramss) {

    }

    @Override
    public int onCreateRetryCount() {
        return 3;
    }

    @Override
    public ArrayList<DeliveryMethodModel> onDownloadSuccess(InputStream inputStream) throws Exception {

        final String result = getBackgroundTask().convertInputStreamToString(inputStream);

        AppLogger.log(TAG, result);

        final JSONObject rootObject = new JSONObject(result);
        int status = rootObject.getInt("status");

        // Any non-200 status fails the download before the shipping array is read.
        if (status != 200) {
            throw new Exception();
        }

        JSONObject data = rootObject.getJSONObject("data");

        ArrayList<DeliveryMethodModel> arr = new ArrayList<>();

        JSONArray shippingArr = data.getJSONArray("shipping");

        for (int i = 0; i < shippingArr.length(); i++) {

            JSONObject obj = shippingArr.getJSONObject(i);
            DeliveryMethodModel model = new DeliveryMethodModel();

            // All eight keys read here are required; one missing key in any entry throws and loses
            // the whole list.
            model.setCarrier(obj.getString("carrier"));
            model.setCarrier_title(obj.getString("carrier_title"));
            model.setCode(obj.getString("code"));
            model.setMethod(obj.getString("method"));
            model.setMethod_description(obj.getString("method_description"));
            model.setPrice(obj.getString("price"));
            model.setMethod_title(obj.getString("method_title"));
            model.setCarrierName(obj.getString("carrierName"));
            // url is copied only when present; otherwise the model keeps whatever its own default
            // is.
            if(obj.has("url"))
                model.setUrl(obj.getString("url"));

            arr.add(model);
        }

        return arr;
    }

    @Override
    public void onResult(ArrayList<DeliveryMethodModel> result) throws Exception {

    }
}
