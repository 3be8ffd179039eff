/*
 * Loads the current customer's order list. It posts the stored XML-RPC and session tokens. On
 * status 200 it maps each entry of data.orders into an OrderModel, in reverse order. On another
 * status, the error code "EO001" yields an empty list, and any other code throws.
 */
package mobile.kontigo.api;

import com.network.library.RequestCreator;
import com.network.library.ObjectParams;
import com.network.library.StringParams;
import com.network.library.TypedParams;

import java.io.InputStream;
import java.util.ArrayList;

import mobile.kontigo.models.OrderModel;
import mobile.kontigo.utils.Constants;
import mobile.kontigo.data.PreferenceStore;
import mobile.kontigo.data.BaseUrlProvider;
import app.logging.AppLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderHistoryRequest extends RequestCreator<ArrayList<OrderModel>> {

    private static final String TAG = "OrderHistoryRequest";

    @Override
    public int onCreateRetryCount() {
        return 3;
    }

    @Override
    public ArrayList<OrderModel> onDownloadSuccess(InputStream inputStream) throws Exception {

        String json = getBackgroundTask().convertInputStreamToString(inputStream);
        AppLogger.log(TAG, json);
        ArrayList<OrderModel> orders = new ArrayList<>();
        JSONObject data = new JSONObject(json);
        int status = data.getInt("status");
        // On this path "description" is required. optString returns "" when error_code is missing,
        // so that case throws too.
        if (status != 200) {
            JSONObject description = data.getJSONObject("description");
            String errorCode = description.optString("error_code");
            if (errorCode.equals("EO001")) {
                // The empty list from this branch can be told apart from a failure only because
                // failures throw.
                return orders;
            }else{
                throw new Exception();
            }
        }
        JSONObject dataObject = data.getJSONObject("data");
        JSONArray orderArray = dataObject.getJSONArray("orders");

        // Walks the array from last to first, so the result reverses the response order; for
        // example, a response of [A, B, C] gives [C, B, A].
        for (int i = orderArray.length() - 1; i >= 0; i--) {
            JSONObject order = orderArray.getJSONObject(i);
            OrderModel orderModel = new OrderModel();
            orderModel.setOrder_id(order.getInt("order_id"));
            orderModel.setBase_grand_total(order.getDouble("base_grand_total"));
            orderModel.setIncrement_id(order.getString("increment_id"));
            // The payment status, not an order state field, is what ends up as the model's status.
            orderModel.setStatus(order.getString("payment_status"));
            orders.add(orderModel);
        }
        return orders;
    }

    @Override
    public void onResult(ArrayList<OrderModel> models) throws Exception {

    }

    @Override
    public void onCreateMultipartRequestParams(ObjectParams objectParams) {

    }

    @Override
    public void onCreateRequestHeaders(StringParams headers) {

        headers.put("version", "1.4.24");
        headers.put("system", "and");
    }

    @Override
    public String onCreateRequestMethod() {
        return "POST";
    }

    @Override
    public void onCreateRequestParams(TypedParams requestParams) {
        requestParams.putString("sXmlRpcToken", PreferenceStore.getString(getContext(), "sTokenXmlRpc", ""));
        // Without a stored session token, Constants.NO_SESSION_TOKEN is sent instead.
        requestParams.putString("sSessionToken", PreferenceStore.getString(getContext(), "sSessionToken", Constants.NO_SESSION_TOKEN));

    }

    @Override
    public String onCreateUrl() {
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/xmlrpc/GetOrderCustomer.json";
    }
}
