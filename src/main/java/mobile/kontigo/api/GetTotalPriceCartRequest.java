/*
 * Asks the server for the current cart's price breakdown. The body carries the cart hash and the
 * stored XML-RPC token. onDownloadSuccess checks the status, then reads data.total-order, where
 * each entry is an object with an amount field, into a TotalPriceModel. The brutto, podatek,
 * dostawa and razem entries are required. The koszt and znizka entries are optional.
 */
package mobile.kontigo.api;

import com.network.library.RequestCreator;
import com.network.library.ObjectParams;
import com.network.library.StringParams;
import com.network.library.TypedParams;

import java.io.InputStream;

import mobile.kontigo.models.TotalPriceModel;
import mobile.kontigo.data.BaseUrlProvider;
import mobile.kontigo.data.CartManager;
import mobile.kontigo.data.PreferenceStore;

import org.json.JSONObject;

public class GetTotalPriceCartRequest extends RequestCreator<TotalPriceModel> {

    private static final String TAG = "GetTotalPriceRequest";

    @Override
    public String onCreateUrl() {
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/xmlrpc/GetTotalPriceCart.json";
    }

    @Override
    public String onCreateRequestMethod() {
        return "POST";
    }

    @Override
    public void onCreateRequestParams(TypedParams params) {
        // Cart hash from CartManager under cart_hash, the same key the payment method request
        // uses.
        params.putString("hashCart",
                CartManager.getCartId(getContext(), "cart_hash"));
        // An empty string is sent if no XML-RPC token has been stored.
        params.putString("sXmlRpcToken", PreferenceStore.getString(getContext(),
                "sTokenXmlRpc", ""));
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
        return 3;
    }

    @Override
    public TotalPriceModel onDownloadSuccess(InputStream inputStream) throws Exception {
        String response = getBackgroundTask().convertInputStreamToString(inputStream);
        timber.log.Timber.tag(TAG).d("%s", response);

        JSONObject jo = new JSONObject(response);
        if (jo.getInt("status") != 200) {
            // A non-200 status throws a message-less Exception, so no model is returned.
            throw new Exception();
        }
        JSONObject data = jo.getJSONObject("data");
        JSONObject totalPriceObject = data.getJSONObject("total-order");
        TotalPriceModel totalPriceModel = new TotalPriceModel();

        // brutto, podatek and razem amounts are read as doubles and passed to setBrutto, setTax
        // and setTotal; a missing entry throws.
        totalPriceModel.setBrutto(totalPriceObject.getJSONObject("brutto").getDouble("amount"));
        totalPriceModel.setTax(totalPriceObject.getJSONObject("podatek").getDouble("amount"));
        // The delivery amount is read with getString rather than getDouble and passed on
        // unchanged.
        totalPriceModel.setDelivery(totalPriceObject.getJSONObject("dostawa").getString("amount"));
        totalPriceModel.setTotal(totalPriceObject.getJSONObject("razem").getDouble("amount"));

        // Set only when the key exists and is not JSON null; otherwise the model keeps whatever
        // value it starts with.
        if (totalPriceObject.has("koszt") && !totalPriceObject.isNull("koszt")) {
            totalPriceModel.setPaymentCost(totalPriceObject.getJSONObject("koszt").getDouble("amount"));
        }

        if (totalPriceObject.has("znizka") && !totalPriceObject.isNull("znizka")) {
            // Same presence rule for znizka, whose amount is passed to setRabat.
            totalPriceModel.setRabat(totalPriceObject.getJSONObject("znizka").getDouble("amount"));
        }

        return totalPriceModel;
    }

    @Override
    public void onResult(TotalPriceModel result) throws Exception {

    }
}
