/*
 * Registers the device with the server and syncs cart state from the reply. The session token and
 * cart hash are sent only when CustomerManager reports a stored customer; otherwise no parameters
 * are sent. The reply is parsed with Gson into InitDeviceResponse. On success, either the modal
 * and carts are saved, or the other cart id becomes the current cart and an AddCartCustomerRequest
 * is queued. On failure, two error codes get extra handling before an ApiException is thrown.
 */
package mobile.kontigo.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.network.library.RequestCreator;
import com.network.library.ObjectParams;
import com.network.library.StringParams;
import com.network.library.TypedParams;
import com.network.library.error.ApiException;

import java.io.InputStream;

import timber.log.Timber;
import mobile.kontigo.data.BaseUrlProvider;
import mobile.kontigo.data.CartManager;
import mobile.kontigo.data.CustomerManager;
import mobile.kontigo.data.PreferenceStore;
import mobile.kontigo.models.init.InitDeviceResponse;
import mobile.kontigo.models.login.Carts;
import mobile.kontigo.models.login.Description;
import mobile.kontigo.models.login.Modal;

/**
 * Request responsible for initializing device
 */
public class InitDeviceRequest extends RequestCreator {

    private static final String logTag = "InitDeviceRequest";

    @Override
    public String onCreateRequestMethod() {
        return "POST";
    }

    @Override
    public String onCreateUrl() {
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/InitDeviceV2.json";
    }

    @Override
    public void onCreateRequestHeaders(final StringParams stringParams) {
        stringParams.put("version", "1.4.24");
        stringParams.put("system", "and");
    }

    @Override
    public void onCreateRequestParams(final TypedParams typedParams) {

        Context context = getContext().getApplicationContext();
        final CustomerManager customerManager = CustomerManager.getInstance(context);
        if(customerManager.hasCustomer()) {
            // Here the session token falls back to an empty string, unlike the NO_SESSION_TOKEN
            // fallback used elsewhere.
            typedParams.putString("sSessionToken", PreferenceStore.getString(getContext(), "sSessionToken", ""));
            typedParams.putString("hashCart", CartManager.getCartId(getContext(), "cart_hash"));
        }
    }

    @Override
    public void onCreateMultipartRequestParams(final ObjectParams objectParams) {
    }

    @Override
    public int onCreateRetryCount() {
        return 3;
    }

    @Override
    public Object onDownloadSuccess(final InputStream inputStream) throws Exception {

        final CustomerManager customerManager = CustomerManager.getInstance(getContext());

        String response = getBackgroundTask().convertInputStreamToString(inputStream);

        // the response carries tokens, so only its arrival is logged
        Timber.d("%s response received", logTag);

        //with Gson - deserialisation
        Gson gson = new Gson();
        InitDeviceResponse responseObject = gson.fromJson(response, InitDeviceResponse.class);

        if (responseObject.getSuccess()) {

            // Both modal and carts must be non-null. If either is missing, the call still
            // succeeds, but no cart ids, start category or RPC token are stored.
            if (responseObject.getData().getModal() != null && responseObject.getData().getCarts() != null) {

                Modal modal = responseObject.getData().getModal();
                Carts carts = responseObject.getData().getCarts();

                // A null actual cart or any non-empty value saves the modal with the carts. Only
                // an exactly empty string takes the else branch. For example, an actual cart of ""
                // stores the second cart id as cart_hash and queues AddCartCustomerRequest, while
                // null goes to saveModal.
                if (carts.getActualCart() == null || !carts.getActualCart().equals("")) {
                    customerManager.saveModal(modal, carts);
                } else {
                    // store magento cart id as the current cart
                    CartManager.storeCartId(getContext(), "cart_hash", carts.getMagentoCart());

                    AddCartCustomerRequest request = new AddCartCustomerRequest();
                    // The follow-up request is added to the same background task that delivered
                    // this response.
                    getBackgroundTask().addRequest(request);
                }

                // Settings are optional, and start_category_id is overwritten only when they are
                // present.
                if (responseObject.getData().getSettings() != null) {
                    PreferenceStore.putInt(getContext(), "start_category_id", responseObject.getData().getSettings().getStartCategoryId());
                }

                //store magento id and xml rpc token
                CartManager.storeCartId(getContext(), "magento_cart_hash", carts.getMagentoCart());

                // The RPC token is replaced on every successful response that carries a modal and
                // carts. The other requests read it back from sTokenXmlRpc.
                PreferenceStore.putString(getContext(), "sTokenXmlRpc", responseObject.getData().getSTokenXmlRpc());
            }
        } else {

            Description description = responseObject.getDescription();

            String errorCode = description.getErrorCode();

            // Error code EC024 logs the customer out before throwing, and ECC15 resets cart_hash
            // to an empty string before throwing. Both pass their code into the ApiException. Any
            // other code, or an empty one, is thrown with a null code. The isEmpty check also
            // guards against a null code.
            if (!TextUtils.isEmpty(errorCode) && errorCode.equals("EC024")) {
                customerManager.logout();
                throw new ApiException(description.getMessage(), "EC024");
            }else if (!TextUtils.isEmpty(errorCode) && errorCode.equals("ECC15")) {
                CartManager.setCartId(getContext(), "cart_hash", "");
                throw new ApiException(description.getMessage(), "ECC15");
            }else {
                throw new ApiException(description.getMessage(), null);
            }
        }

        return null;
    }

    @Override
    public void onResult(final Object value) throws Exception {
        // ignored
    }
}
