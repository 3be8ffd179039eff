/*
 * Creates an order for the current cart using a PayU payment choice. The constructor stores the
 * payment type and method. When parameters are built, the XML-RPC token, session token and cart
 * hash are sent together with the method's value, under hashCard for a card or payByLink for a
 * pay-by-link method. A body status of 200 maps the whole reply with Gson into
 * CreateOrderWithPayUResponse; anything else throws a plain Exception with no message.
 */
package mobile.kontigo.api;

import app.logging.AppLogger;

import com.google.gson.Gson;
import com.network.library.ObjectParams;
import com.network.library.RequestCreator;
import com.network.library.StringParams;
import com.network.library.TypedParams;
import com.payu.android.front.sdk.payment_library_payment_methods.model.PaymentMethod;
import com.payu.android.front.sdk.payment_library_payment_methods.model.PaymentType;

import java.io.InputStream;

import mobile.kontigo.data.BaseUrlProvider;
import mobile.kontigo.data.CartManager;
import mobile.kontigo.data.PreferenceStore;
import mobile.kontigo.models.createorderpayu.CreateOrderWithPayUResponse;
import mobile.kontigo.utils.Constants;

import org.json.JSONObject;

public class CreateOrderWithPayU extends RequestCreator<CreateOrderWithPayUResponse> {
    private static final String TAG = "ProductCartInfo";
    private PaymentMethod paymentMethod;
    private PaymentType paymentType;

    public CreateOrderWithPayU(PaymentType paymentType, PaymentMethod paymentMethod) {
        this.paymentType = paymentType;
        this.paymentMethod = paymentMethod;
    }

    @Override public String onCreateRequestMethod() {
        return "POST";
    }

    @Override public String onCreateUrl() {
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/payu/CreateOrder.json";
    }

    @Override public void onCreateRequestParams(TypedParams params) {
        String xmlRpcToken = PreferenceStore.getString(getContext(), "sTokenXmlRpc", "");
        params.putString("sXmlRpcToken", xmlRpcToken);

        // Defaults to Constants.NO_SESSION_TOKEN when no session token is stored.
        String sessionToken = PreferenceStore.getString(getContext(), "sSessionToken", Constants.NO_SESSION_TOKEN);
        params.putString("sSessionToken", sessionToken);

        String cartId = CartManager.getCartId(getContext(), "cart_hash");
        params.putString("hashCart", cartId);

        // Only CARD and PBL add a payment field. Any other PaymentType sends the order with no
        // payment value, and paymentMethod is not read in that case.
        if (paymentType == PaymentType.CARD) {
            params.putString("hashCard", paymentMethod.getValue());
        } else if (paymentType == PaymentType.PBL) {
            params.putString("payByLink", paymentMethod.getValue());
        }
    }

    @Override public void onCreateMultipartRequestParams(ObjectParams params) {

    }

    @Override public void onCreateRequestHeaders(StringParams headers) {
        headers.put("version", "1.4.24");
        headers.put("system", "and");
    }

    @Override public int onCreateRetryCount() {
        return 3;
    }

    @Override public CreateOrderWithPayUResponse onDownloadSuccess(InputStream inputStream) throws Exception {
        String response = getBackgroundTask().convertInputStreamToString(inputStream);

        AppLogger.log("TAG create PAY_U order response: %s", response);

        JSONObject jsonObject = new JSONObject(response);

        if (jsonObject.getInt("status") == 200) {
            Gson gson = new Gson();
            // The raw response string is mapped, so the response type sees the top-level fields
            // such as status, not only data.
            CreateOrderWithPayUResponse createOrderWithPayUResponse = gson.fromJson(response, CreateOrderWithPayUResponse.class);
            return createOrderWithPayUResponse;
        }
        // No description or error code is read here, unlike the card and agreement requests.
        throw new Exception();
    }

    @Override public void onResult(CreateOrderWithPayUResponse createOrderWithPayUResponse) throws Exception {

    }
}
