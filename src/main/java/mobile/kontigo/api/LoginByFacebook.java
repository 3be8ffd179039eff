/*
 * Sends Facebook profile data, both stored tokens and the cart hash to the Facebook login
 * endpoint. onDownloadSuccess throws ApiException for a non-200 status, and also when data is a
 * JSON array. Otherwise it reads data.customer, stores the new session token and saves a Customer
 * through CustomerManager. When the base URL matches one fixed host it also reads modal and carts,
 * keeping only the server cart hash. Only after those writes does it queue the follow-up request
 * on the same background task.
 */
package mobile.kontigo.api;

import com.network.library.RequestCreator;
import com.network.library.ObjectParams;
import com.network.library.StringParams;
import com.network.library.TypedParams;
import com.network.library.error.ApiException;

import java.io.InputStream;

import mobile.kontigo.utils.Constants;
import mobile.kontigo.data.BaseUrlProvider;
import mobile.kontigo.data.CartManager;
import mobile.kontigo.data.CustomerManager;
import mobile.kontigo.data.PreferenceStore;
import mobile.kontigo.models.login.Customer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Logs in with Facebook details and stores the returned session token and customer. It then queues
 * AddCartCustomerRequest and returns the account_activate flag.
 */
public class LoginByFacebook extends RequestCreator<Boolean> {

    private static final String TAG = "LoginByFacebook";
    /**
     * Profile values from the constructor, sent as sEmail, sName, sLastName and sFacebookId.
     */
    private final String mEmail;
    private final String mName;
    private final String mSurname;
    private final String mFacebookId;

    public LoginByFacebook(String email, String name, String surname, String facebookId) {
        mEmail = email;
        mName = name;
        mSurname = surname;
        mFacebookId = facebookId;
    }

    @Override
    public String onCreateUrl() {
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/customer/LoginByFacebook.json";
    }

    @Override
    public String onCreateRequestMethod() {
        return "POST";
    }

    @Override
    public void onCreateRequestParams(TypedParams params) {
        // A missing XML-RPC token is sent as an empty string and a missing session token as
        // Constants.NO_SESSION_TOKEN, so the call still goes out before any login.
        params.putString("sXmlRpcToken", PreferenceStore.getString(getContext(), "sTokenXmlRpc", ""));
        params.putString("sSessionToken", PreferenceStore.getString(getContext(),
                "sSessionToken", Constants.NO_SESSION_TOKEN));
        params.putString("sLastName", mSurname);
        params.putString("sEmail", mEmail);
        params.putString("sName", mName);
        params.putString("sFacebookId", mFacebookId);
        // The current cart hash under cart_hash is sent along with the login details.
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
        return 3;
    }

    @Override
    public Boolean onDownloadSuccess(InputStream inputStream) throws Exception {
        String response = getBackgroundTask().convertInputStreamToString(inputStream);
        // The response carries the session token, so it is not logged
        timber.log.Timber.d("%s response received", new Object[]{TAG});

        JSONObject jo = new JSONObject(response);
        if (jo.getInt("status") != 200) {
            String message = jo.getJSONObject("description").getString("message");
            throw new ApiException(message, null);
        }

        // Even with status 200, a data value that is a JSON array counts as failure and reuses
        // description.message; only an object is parsed further.
        if (jo.get("data") instanceof JSONArray) {
            String message = jo.getJSONObject("description").getString("message");
            throw new ApiException(message, null);
        }

        JSONObject dataObject = jo.getJSONObject("data");
        JSONObject customerObject = dataObject.getJSONObject("customer");
        String firstName = customerObject.getString("firstname");
        String lastName = customerObject.getString("lastname");
        String email = customerObject.getString("email");
        String token = customerObject.getString("token");
        // firstname, lastname, email, token, account_activate and avatar are all required; a
        // missing one throws before anything is saved.
        boolean accountActivate = customerObject.getBoolean("account_activate");
        String avatarUrl = customerObject.getString("avatar");
        String loyaltyGuid = null;
        // Loyalty fields are optional: when absent or JSON null they stay null on the saved
        // Customer.
        if (customerObject.has("loyalty_guid") && !customerObject.isNull("loyalty_guid"))
            loyaltyGuid = customerObject.getString("loyalty_guid");
        String loyaltyCardNumber = null;
        if (customerObject.has("loyalty_card_number") && !customerObject.isNull("loyalty_card_number"))
            loyaltyCardNumber = customerObject.getString("loyalty_card_number");

        // The session token is saved under sSessionToken before the customer, so later requests
        // that read that key send the new token.
        PreferenceStore.setString(getContext(), "sSessionToken", token);
        Customer customer = new Customer();
        customer.setFirstname(firstName);
        customer.setLastname(lastName);
        customer.setEmail(email);
        customer.setToken(token);
        customer.setAvatar(avatarUrl);
        customer.setLoyaltyCardNumber(loyaltyCardNumber);
        customer.setLoyaltyGuid(loyaltyGuid);
        // Persisted through the CustomerManager instance for this context, so the saved Customer
        // carries the same token as the preference.
        CustomerManager.getInstance(getContext()).saveCustomer(customer);

        // On this host the response also holds modal texts and the server-side cart hash
        if (BaseUrlProvider.getBaseUrl(getContext()).equals("https://staging.example")) {
            // On that host, modal and carts must both be present; if either is missing, this
            // throws after the token and customer have already been saved.
            JSONObject modal = dataObject.getJSONObject("modal");
            JSONObject carts = dataObject.getJSONObject("carts");

            String modalTitle = modal.getString("modal_title");
            String modalDescription = modal.getString("modal_description");
            String actionYes = modal.getString("modal_yes");
            String actionNo = modal.getString("modal_no");
            String actualCart = carts.getString("actual_cart");
            String magentoCart = carts.getString("magento_cart");
            boolean same = carts.getBoolean("same");
            // Stored under magento_cart_hash, a key separate from cart_hash, so the local cart
            // hash is left as it was.
            CartManager.storeCartId(getContext(), "magento_cart_hash", magentoCart);
        }

        AddCartCustomerRequest addCartCustomerRequest = new AddCartCustomerRequest();
        // Queued on this request's own background task only after the session and customer writes
        // above have completed.
        getBackgroundTask().addRequest(addCartCustomerRequest);
        return accountActivate;
    }

    @Override
    public void onResult(Boolean result) throws Exception {

    }
}
