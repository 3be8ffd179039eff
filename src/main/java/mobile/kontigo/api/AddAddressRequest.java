/*
 * Sends a new address to the customer AddAddress endpoint as a POST form. The constructor copies
 * every address field out of a DeliveryAddressModel into final fields. onCreateRequestParams later
 * adds those fields to the form along with two tokens read from PreferenceStore. A reply whose
 * status is not 200 becomes an ApiException, and its message may be followed by a bulleted list of
 * detail lines from the server. A successful reply yields null and nothing else.
 */
package mobile.kontigo.api;

import com.network.library.ObjectParams;
import com.network.library.RequestCreator;
import com.network.library.StringParams;
import com.network.library.TypedParams;
import com.network.library.error.ApiException;

import java.io.InputStream;

import mobile.kontigo.data.BaseUrlProvider;
import mobile.kontigo.data.PreferenceStore;
import mobile.kontigo.models.DeliveryAddressModel;
import mobile.kontigo.utils.Constants;

import org.json.JSONArray;
import org.json.JSONObject;

import app.logging.AppLogger;

public class AddAddressRequest extends RequestCreator {

    private static final String TAG = "ANDARequest";

    /**
     * Snapshot of the model taken at construction, so later edits to the model object do not
     * change what this request sends.
     */
    private final boolean defaultBilling;
    private final boolean defaultShipping;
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
     * Every getter is called here, so a null model throws NullPointerException when the request is
     * created rather than when it is sent.
     */
    public AddAddressRequest(DeliveryAddressModel deliveryAddressModel) {
        this.defaultBilling = deliveryAddressModel.isDefaultBilling();
        this.defaultShipping = deliveryAddressModel.isDefaultShipping();
        this.hasInvoice = deliveryAddressModel.hasInvoice();
        this.firstName = deliveryAddressModel.getFirstName();
        this.lastName = deliveryAddressModel.getLastName();
        this.street = deliveryAddressModel.getStreet();
        this.nrBuilding = deliveryAddressModel.getNrBuilding();
        this.nrApartment = deliveryAddressModel.getNrApartment();
        this.postcode = deliveryAddressModel.getPostcode();
        this.city = deliveryAddressModel.getCity();
        this.country = deliveryAddressModel.getCountry();
        this.phone = deliveryAddressModel.getPhone();
        this.nip = deliveryAddressModel.getNip();
    }

    @Override
    public void onCreateRequestParams(TypedParams requestParams) {
        // The XML-RPC token falls back to an empty string and the session token below falls back
        // to Constants.NO_SESSION_TOKEN, so both keys are present even with nothing stored.
        requestParams.putString("sXmlRpcToken", PreferenceStore.getString(getContext(), "sTokenXmlRpc", ""));
        // Both default flags are encoded as 1 or 0, not as true or false.
        requestParams.putInt("is_default_billing", defaultBilling ? 1 : 0);
        requestParams.putInt("is_default_shipping", defaultShipping ? 1 : 0);
        requestParams.putString("sName", firstName);
        requestParams.putString("sLastName", lastName);
        requestParams.putString("sStreet", street);
        requestParams.putString("sNrBuilding", nrBuilding);
        requestParams.putString("sNrApartment", nrApartment);
        requestParams.putString("sPostCode", postcode);
        requestParams.putString("sCity", city);
        requestParams.putString("sCountry", country);
        requestParams.putString("sPhone", phone);
        requestParams.putString("sSessionToken", PreferenceStore.getString(getContext(), "sSessionToken", Constants.NO_SESSION_TOKEN));

        // sNip is added only for invoice addresses; otherwise the key is left out even if the
        // model holds a tax number.
        if (hasInvoice) {
            requestParams.putString("sNip", nip);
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

        // Any status other than 200 counts as failure; a reply without a status key makes getInt
        // throw a JSONException instead.
        if (jsonObject.getInt("status") != 200) {
            JSONObject jsonDescription = jsonObject.getJSONObject("description");
            String errorDescription = jsonDescription.getString("message");

            // error_description is optional, and only a non-null JSON array extends the message; a
            // string or object there is ignored. Example: message "Invalid data" with
            // ["postcode","phone"] becomes "Invalid data", then a blank line, then "- postcode"
            // and "- phone", each on its own line.
            if(jsonDescription.has("error_description") && !jsonDescription.isNull("error_description")){
                if(jsonDescription.get("error_description") instanceof JSONArray){
                    JSONArray jsonArray = jsonDescription.getJSONArray("error_description");
                    errorDescription += "\n";
                    for(int i = 0; i < jsonArray.length(); i++){
                        errorDescription += "\n- "+jsonArray.getString(i);
                    }
                }
            }

            throw new ApiException(errorDescription, null);
        }

        // Success carries no payload; callers only know that no exception was thrown.
        return null;
    }

    @Override
    public void onResult(Object o) throws Exception {
    }

    @Override
    public String onCreateUrl() {
        // The endpoint is appended to whatever base URL BaseUrlProvider returns for this context.
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/customer/AddAddress.json";
    }

    @Override
    public String onCreateRequestMethod() {
        return "POST";
    }

    @Override
    public int onCreateRetryCount() {
        return 3;
    }

    @Override
    public void onCreateRequestHeaders(StringParams headers) {
        // Fixed client version and platform headers; every request class in this package sends the
        // same pair.
        headers.put("version", "1.4.24");
        headers.put("system", "and");
    }
}
