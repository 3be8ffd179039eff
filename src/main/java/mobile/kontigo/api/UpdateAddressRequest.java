/*
 * Sends edited values for an existing saved address, identified by a hash the caller passes
 * separately from the model. The constructor copies every field out of DeliveryAddressModel.
 * Parameters are then built from those copies. Booleans are sent as 1 or 0, strings go under
 * s-prefixed keys, and the nip value goes only when an invoice is requested. On a failed reply,
 * the message is extended with each entry of an error_description array before an ApiException
 * with a null code is thrown.
 */
package mobile.kontigo.api;

import com.network.library.RequestCreator;
import com.network.library.ObjectParams;
import com.network.library.StringParams;
import com.network.library.TypedParams;
import com.network.library.error.ApiException;

import java.io.InputStream;

import timber.log.Timber;
import mobile.kontigo.data.BaseUrlProvider;
import mobile.kontigo.data.PreferenceStore;
import mobile.kontigo.models.DeliveryAddressModel;
import mobile.kontigo.utils.Constants;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateAddressRequest extends RequestCreator {

    private static final String logTag = "ANDARequest";

    private final boolean defaultBilling;
    private final boolean defaultShipping;
    private final String addressHash;
    private final boolean hasInvoice;
    private final String firstName;
    private final String lastName;
    private final String street;
    private final String nrBuilding;
    private final String nrApartment;
    private final String postcode;
    private final String city;
    private final String country;
    private final String phone;
    private final String nip;

    /**
     * The request keeps the values the getters returned at this point. Replacing a field on the
     * model afterwards does not change what is sent.
     */
    public UpdateAddressRequest(DeliveryAddressModel address, String addressHash) {

        this.defaultBilling = address.isDefaultBilling();
        this.defaultShipping = address.isDefaultShipping();
        // The address hash comes from the caller, not from the model.
        this.addressHash = addressHash;
        this.hasInvoice = address.hasInvoice();

        this.firstName = address.getFirstName();
        this.lastName = address.getLastName();
        this.street = address.getStreet();
        this.nrBuilding = address.getNrBuilding();
        this.nrApartment = address.getNrApartment();
        this.postcode = address.getPostcode();
        this.city = address.getCity();
        this.country = address.getCountry();
        this.phone = address.getPhone();
        this.nip = address.getNip();

    }

    @Override
    public String onCreateRequestMethod() {
        return "POST";
    }

    @Override
    public String onCreateUrl() {
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/customer/UpdateAddress.json";
    }

    @Override
    public void onCreateRequestHeaders(final StringParams headerParams) {
        headerParams.put("version", "1.4.24");
        headerParams.put("system", "and");
    }

    @Override
    public void onCreateRequestParams(final TypedParams typedParams) {
        typedParams.putString("sXmlRpcToken",
                PreferenceStore.getString(getContext(), "sTokenXmlRpc", ""));

        typedParams.putString("hashAddress", addressHash);

        // The flags are encoded as integers: true becomes 1 and false becomes 0.
        typedParams.putInt("iDefaultBilling", defaultBilling ? 1 : 0);
        typedParams.putInt("iDefaultShipping", defaultShipping ? 1 : 0);
        typedParams.putString("sName", firstName);
        typedParams.putString("sLastName", lastName);
        typedParams.putString("sStreet", street);
        typedParams.putString("sNrBuilding", nrBuilding);
        typedParams.putString("sNrApartment", nrApartment);
        typedParams.putString("sPostCode", postcode);
        typedParams.putString("sCity", city);
        typedParams.putString("sCountry", country);
        typedParams.putString("sPhone", phone);

        // Falls back to NO_SESSION_TOKEN when no session has been stored.
        typedParams.putString("sSessionToken",
                PreferenceStore.getString(getContext(), "sSessionToken", Constants.NO_SESSION_TOKEN));

        // tax number is only sent when an invoice is requested
        if (hasInvoice) {
            typedParams.putString("sNip", nip);
        }

    }

    @Override
    public void onCreateMultipartRequestParams(final ObjectParams p) {
    }

    @Override
    public int onCreateRetryCount() {
        return 3;
    }

    @Override
    public Object onDownloadSuccess(final InputStream inputStream)
            throws Exception {

        String response = getBackgroundTask().convertInputStreamToString(inputStream);

        Timber.d("%s %s", logTag, response);

        final JSONObject jsonObject = new JSONObject(response);

        // Any top-level status other than 200 is a failure. The description and its message must
        // exist, or a JSONException is thrown instead.
        if (jsonObject.getInt("status") != 200) {

            final JSONObject descriptionJSON = jsonObject.getJSONObject("description");

            String message = descriptionJSON.getString("message");

            // The extra detail is appended only when error_description exists, is not null and is
            // a JSON array. A string or object value there is ignored.
            if (descriptionJSON.has("error_description")
                    && !descriptionJSON.isNull("error_description")
                    && descriptionJSON.get("error_description") instanceof JSONArray) {
                JSONArray error_description = descriptionJSON.getJSONArray("error_description");
                // Starts with a newline so the list sits below the message after a blank line. For
                // example, "Invalid address" with ["Street required","Bad postcode"] becomes
                // "Invalid address\n\n- Street required\n- Bad postcode". An empty array adds a
                // single trailing newline.
                String error = "\n";
                for (int i = 0; i < error_description.length(); i++) {
                    error = error.concat("\n- " + error_description.getString(i));
                }
                message = message.concat(error);
            }

            // The null code means callers receive the message text only, with no error code to
            // branch on.
            throw new ApiException(message, null);
        }

        return null;
    }

    @Override
    public void onResult(Object value) throws Exception {
    }
}
