/*
 * Attaches a billing address and a shipping address to the current cart with one POST, and
 * identifies the cart by the hash that CartManager stores. Each address is sent either by the hash
 * of a saved address or, when it is new, as a full set of fields with a Billing or Shipping
 * suffix. CustomerManager decides whether the session token and the save-to-address-book flags are
 * sent. The two address choices are made independently. onResult then places both models in the
 * CheckoutSession singleton.
 */
package mobile.kontigo.api;

import com.network.library.ObjectParams;
import com.network.library.RequestCreator;
import com.network.library.StringParams;
import com.network.library.TypedParams;
import com.network.library.error.ApiException;

import java.io.InputStream;

import mobile.kontigo.data.BaseUrlProvider;
import mobile.kontigo.data.CartManager;
import mobile.kontigo.data.CheckoutSession;
import mobile.kontigo.data.CustomerManager;
import mobile.kontigo.data.PreferenceStore;
import mobile.kontigo.models.DeliveryAddressModel;
import mobile.kontigo.utils.Constants;

import org.json.JSONObject;

import app.logging.AppLogger;

public class AddAddressToCartRequest extends RequestCreator {

    private static final String TAG = "AddAddressToCart";
    /**
     * Both models are held by reference, and their values are read only when the parameters are
     * built.
     */
    private final DeliveryAddressModel billingAddress;
    private final DeliveryAddressModel shippingAddress;

    public AddAddressToCartRequest(DeliveryAddressModel billingAddress, DeliveryAddressModel shippingAddress) {
        this.billingAddress = billingAddress;
        this.shippingAddress = shippingAddress;
    }

    @Override
    public void onCreateRequestParams(TypedParams requestParams) {
        requestParams.putString("sXmlRpcToken", PreferenceStore.getString(getContext(), "sTokenXmlRpc", ""));
        requestParams.putString("hashCart", CartManager.getCartId(getContext(), "cart_hash"));

        // Looked up once and reused for the session token and for both save flags, so all three
        // decisions agree.
        CustomerManager customer = CustomerManager.getInstance(getContext());
        if (customer.hasCustomer()) {
            requestParams.putString("sSessionToken", PreferenceStore.getString(getContext(), "sSessionToken", Constants.NO_SESSION_TOKEN));
        }

        // A saved address is sent only by its hash, and none of the billing field keys below
        // appear.
        if (!billingAddress.isNewAddress()) {
            requestParams.putString("hashAddressBilling", billingAddress.getAddressHash());
        } else {
            // A new billing address is sent field by field with the Billing suffix; no country key
            // is sent for either address.
            requestParams.putString("sNameBilling", billingAddress.getFirstName());
            requestParams.putString("sLastNameBilling", billingAddress.getLastName());
            requestParams.putString("sStreetBilling", billingAddress.getStreet());
            requestParams.putString("sNrBuildingBilling", billingAddress.getNrBuilding());
            requestParams.putString("sNrApartmentBilling", billingAddress.getNrApartment());
            requestParams.putString("sCityBilling", billingAddress.getCity());
            requestParams.putString("sPostCodeBilling", billingAddress.getPostcode());
            requestParams.putString("sTelephoneBilling", billingAddress.getPhone());

            // The save flag is sent only for a known customer, as 1 or 0, so guests never send
            // bSaveInAddressBilling.
            if (customer.hasCustomer()) {
                requestParams.putInt("bSaveInAddressBilling", billingAddress.isSaveInAddressBook() ? 1 : 0);
            }

            // sNip has no suffix and is taken from the billing address only, and only when that
            // address is new and wants an invoice.
            if (billingAddress.hasInvoice()) {
                requestParams.putString("sNip", billingAddress.getNip());
            }
        }

        // Shipping makes its own hash-or-fields choice, so one address can be a saved one while
        // the other is new.
        if (!shippingAddress.isNewAddress()) {
            requestParams.putString("hashAddressShipping", shippingAddress.getAddressHash());
        } else {
            requestParams.putString("sNameShipping", shippingAddress.getFirstName());
            requestParams.putString("sLastNameShipping", shippingAddress.getLastName());
            requestParams.putString("sStreetShipping", shippingAddress.getStreet());
            requestParams.putString("sNrBuildingShipping", shippingAddress.getNrBuilding());
            requestParams.putString("sNrApartmentShipping", shippingAddress.getNrApartment());
            requestParams.putString("sCityShipping", shippingAddress.getCity());
            requestParams.putString("sPostCodeShipping", shippingAddress.getPostcode());
            requestParams.putString("sTelephoneShipping", shippingAddress.getPhone());

            if (customer.hasCustomer()) {
                // Sent only for a known customer, as 1 or 0; shipping has no invoice branch.
                requestParams.putInt("bSaveInAddressShipping", shippingAddress.isSaveInAddressBook() ? 1 : 0);
            }
        }

    }

    @Override
    public void onCreateMultipartRequestParams(ObjectParams multipartParams) {

    }

    @Override
    public Object onDownloadSuccess(InputStream inputStream) throws Exception {
        String json = getBackgroundTask().convertInputStreamToString(inputStream);

        AppLogger.info(TAG, json);

        JSONObject jsonObject = new JSONObject(json);

        // Status other than 200 raises an ApiException with description.message; a reply without a
        // description object throws JSONException instead.
        if (jsonObject.getInt("status") != 200) {
            String errorDescription = jsonObject.getJSONObject("description").getString("message");
            throw new ApiException(errorDescription, null);
        }

        return null;
    }

    @Override
    public void onResult(Object o) throws Exception {
        // Both address models are handed to the process-wide CheckoutSession singleton through its
        // two setters.
        CheckoutSession checkoutSession = CheckoutSession.getInstance();
        checkoutSession.setDeliveryAddress(billingAddress);
        checkoutSession.setBillingAddress(shippingAddress);
    }

    @Override
    public String onCreateUrl() {
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/customer/AddAddressToCart.json";
    }

    @Override
    public String onCreateRequestMethod() {
        return "POST";
    }

    @Override
    public int onCreateRetryCount() {
        return 3;
    }

    /**
     * Same fixed version and platform headers as the other requests.
     */
    @Override
    public void onCreateRequestHeaders(StringParams headers) {
        headers.put("version", "1.4.24");
        headers.put("system", "and");
    }
}
