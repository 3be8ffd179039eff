/*
 * Loads the payment methods offered for the current cart. The body carries the stored XML-RPC
 * token and the cart hash taken from CartManager. onDownloadSuccess checks the status field and
 * turns each entry of data.payment into a PaymentMethodModel holding that entry's label and code.
 * onResult is empty.
 */
package mobile.kontigo.api;

import com.network.library.RequestCreator;
import com.network.library.ObjectParams;
import com.network.library.StringParams;
import com.network.library.TypedParams;

import java.io.InputStream;
import java.util.ArrayList;

import mobile.kontigo.models.PaymentMethodModel;
import mobile.kontigo.data.BaseUrlProvider;
import mobile.kontigo.data.CartManager;
import mobile.kontigo.data.PreferenceStore;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetPaymentMethodRequest extends RequestCreator<ArrayList<PaymentMethodModel>> {

    private static final String TAG = "GetPaymentMethodRequest";

    @Override
    public String onCreateUrl() {
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/cart/GetPaymentMethod.json";
    }

    @Override
    public String onCreateRequestMethod() {
        return "POST";
    }

    @Override
    public void onCreateRequestParams(TypedParams params) {
        // Falls back to an empty string when no token has been stored, so the request is still
        // sent.
        params.putString("sXmlRpcToken", PreferenceStore.getString(getContext(), "sTokenXmlRpc", ""));
        // Read under the cart_hash key, the same key the total-price request uses, so both calls
        // refer to the same cart.
        params.putString("hashCart", CartManager.getCartId(getContext(), "cart_hash"));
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
        // Three retries.
        return 3;
    }

    @Override
    public ArrayList<PaymentMethodModel> onDownloadSuccess(InputStream inputStream) throws Exception {
        String response = getBackgroundTask().convertInputStreamToString(inputStream);
        timber.log.Timber.tag(TAG).d("%s", response);

        JSONObject jo = new JSONObject(response);
        // A non-200 status throws a message-less Exception, so callers get no reason text from the
        // server.
        if (jo.getInt("status") != 200)
            throw new Exception();

        ArrayList<PaymentMethodModel> payments = new ArrayList<>();
        JSONObject data = jo.getJSONObject("data");

        JSONArray paymentJsonArray = data.getJSONArray("payment");

        for(int i = 0; i < paymentJsonArray.length(); i++) {
            PaymentMethodModel item = new PaymentMethodModel();
            JSONObject jsonObject = paymentJsonArray.getJSONObject(i);

            // The server's label is stored as the title and code is kept as given; a missing key
            // in any entry throws and fails the whole list.
            item.setTitle(jsonObject.getString("label"));
            item.setCode(jsonObject.getString("code"));

            payments.add(item);
        }

        return payments;
    }

    @Override
    public void onResult(ArrayList<PaymentMethodModel> payments) throws Exception {

    }
}
