/*
 * Logs the user in with email and password, together with the stored tokens and cart hash. On
 * success it saves the customer and its token, reconciles the cart ids, and queues an
 * AddCartCustomerRequest. The top-level success flag decides the Gson model. True parses
 * LoginResponse; false parses LoginWithDataArrayTypeInsteadOfObject. Every failure path builds its
 * message from the description text followed by each validator value on its own line. It then
 * throws ApiException with a null code.
 */
package mobile.kontigo.api;

import com.google.gson.Gson;
import com.network.library.RequestCreator;
import com.network.library.ObjectParams;
import com.network.library.StringParams;
import com.network.library.TypedParams;
import com.network.library.error.ApiException;

import java.io.InputStream;
import java.util.Map;

import timber.log.Timber;
import mobile.kontigo.data.BaseUrlProvider;
import mobile.kontigo.data.CartManager;
import mobile.kontigo.data.CustomerManager;
import mobile.kontigo.data.PreferenceStore;
import mobile.kontigo.models.login.Carts;
import mobile.kontigo.models.login.Customer;
import mobile.kontigo.models.login.Description;
import mobile.kontigo.models.login.LoginResponse;
import mobile.kontigo.models.login.LoginWithDataArrayTypeInsteadOfObject;
import mobile.kontigo.models.login.Modal;
import mobile.kontigo.utils.Constants;

import org.json.JSONObject;

/**
 * Request responsible for logging in user
 */
public class LoginRequest extends RequestCreator {

    private final String email;
    private final String password;

    private static final String logTag = "LoginRequest";

    /**
     * The credentials are kept as given and sent unchanged as the email and password form
     * parameters.
     */
    public LoginRequest(String email, String password) {
        this.email = email;
        this.password = password;
    }

    @Override
    public String onCreateRequestMethod() {
        return "POST";
    }

    @Override
    public String onCreateUrl() {
        return BaseUrlProvider.getBaseUrl(getContext()) +"/api/LoginV2.json";
    }

    @Override
    public void onCreateRequestHeaders(final StringParams stringParams) {
        stringParams.put("version", "1.4.24");
        stringParams.put("system", "and");
    }

    @Override
    public void onCreateRequestParams(final TypedParams typedParams) {

        typedParams.putString("sXmlRpcToken",
                PreferenceStore.getString(getContext(), "sTokenXmlRpc", ""));

        typedParams.putString("sSessionToken",
                PreferenceStore.getString(getContext(), "sSessionToken", Constants.NO_SESSION_TOKEN));
        typedParams.putString("email", email);
        typedParams.putString("password", password);
        typedParams.putString("hashCart", CartManager.getCartId(getContext(), "cart_hash"));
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

        String response = getBackgroundTask().convertInputStreamToString(inputStream);

        // the response carries the customer token, so only its arrival is logged
        Timber.d("%s response received", logTag);

        JSONObject jsonResponse = new JSONObject(response);

        // getBoolean throws JSONException if success is missing. Otherwise its value selects which
        // model the response is deserialized into.
        if (jsonResponse.getBoolean("success")) {
            //with Gson deserialisation
            Gson gson = new Gson();
            LoginResponse responseObject = gson.fromJson(response, LoginResponse.class);

            // Even with success true, the status string must equal "200". Otherwise the else
            // branch throws, using the description from the same LoginResponse.
            if (responseObject != null && responseObject.getStatus().equals("200")) {
                Customer customer = responseObject.getData().getCustomer();

                // The customer's token replaces the stored session token, so every later request
                // that reads sSessionToken sends this customer's token.
                PreferenceStore.putString(getContext(),
                        "sSessionToken", customer.getToken());

                final CustomerManager customerManager = CustomerManager.getInstance(getContext());

                customerManager.saveCustomer(customer);

                // Cart ids are reconciled only when a modal is present. A non-empty actual cart
                // saves the modal and carts. An exactly empty one makes the second cart id the
                // current cart_hash. Either way, that second id is also stored under its own key.
                if (responseObject.getData().getModal() != null) {

                    Modal modal = responseObject.getData().getModal();

                    Carts carts = responseObject.getData().getCarts();

                    if (!carts.getActualCart().equals("")) {
                        customerManager.saveModal(modal, carts);
                    } else {
                        // store magento cart id as the current cart
                        CartManager.storeCartId(getContext(), "cart_hash", carts.getMagentoCart());
                    }

                    CartManager.storeCartId(getContext(), "magento_cart_hash", carts.getMagentoCart());
                }

                // Queued after every login that passes the status check, whether or not a modal
                // was present.
                AddCartCustomerRequest request = new AddCartCustomerRequest();
                getBackgroundTask().addRequest(request);


            } else {

                Description description = responseObject.getDescription();

                // Example: message "Invalid data" with validator values "Email required" and "Too
                // short" gives "Invalid data\nEmail required\nToo short\n". Lines appear in the
                // validator map's iteration order.
                StringBuilder validatorText = new StringBuilder();
                for (Map.Entry<String, String> entry : description.getValidator().entrySet()) {
                    validatorText.append(entry.getValue()).append("\n");
                }
                String message = description.getMessage() + "\n" + validatorText.toString();

                throw new ApiException(message, null);
            }
        } else {
            //with Gson deserialisation
            Gson gson = new Gson();
            // A false success flag is parsed with this second model rather than LoginResponse.
            // Only its description is used.
            LoginWithDataArrayTypeInsteadOfObject responseObject = gson.fromJson(response, LoginWithDataArrayTypeInsteadOfObject.class);

            Description description = responseObject.getDescription();
            StringBuilder validatorText = new StringBuilder();
            for (Map.Entry<String, String> entry : description.getValidator().entrySet()) {
                validatorText.append(entry.getValue()).append("\n");
            }
            String message = description.getMessage() + "\n" + validatorText.toString();
            throw new ApiException(message, null);
        }
        return null;
    }

    @Override
    public void onResult(final Object value) throws Exception {
        // ignored
    }
}
