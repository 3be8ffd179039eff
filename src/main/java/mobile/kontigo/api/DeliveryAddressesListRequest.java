/*
 * Loads the customer's saved addresses with a POST carrying the XML-RPC and session tokens, and
 * maps each entry of data.address into a DeliveryAddressModel. The body's status field is never
 * checked: the reply is read straight for its data object, so a reply without data or address ends
 * in a JSONException rather than an ApiException. customer_address_id becomes the model's address
 * hash, and vat_id becomes its NIP.
 */
package mobile.kontigo.api;

import app.logging.AppLogger;

import com.network.library.ObjectParams;
import com.network.library.RequestCreator;
import com.network.library.StringParams;
import com.network.library.TypedParams;

import java.io.InputStream;
import java.util.ArrayList;

import mobile.kontigo.data.BaseUrlProvider;
import mobile.kontigo.data.PreferenceStore;
import mobile.kontigo.models.DeliveryAddressModel;
import mobile.kontigo.utils.Constants;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeliveryAddressesListRequest extends RequestCreator<ArrayList<DeliveryAddressModel>> {

    private static final String TAG = "AddressesList";

    @Override
    public String onCreateRequestMethod() {
        return "POST";
    }

    @Override
    public String onCreateUrl() {
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/customer/GetCustomerAddressList.json";
    }

    @Override
    public void onCreateRequestParams(TypedParams params) {
        String tokenXmlRpc = PreferenceStore.getString(getContext(), "sTokenXmlRpc", "");
        params.putString("sXmlRpcToken", tokenXmlRpc);

        String sessionToken = PreferenceStore.getString(getContext(), "sSessionToken", Constants.NO_SESSION_TOKEN);
        params.putString("sSessionToken", sessionToken);
    }

    @Override
    public void onCreateMultipartRequestParams(ObjectParams params) {

    }

    @Override
    public void onCreateRequestHeaders(StringParams headers) {
        headers.put("version", "1.4.24");
        headers.put("system", "and");
    }

    @Override
    public int onCreateRetryCount() {
        return 3;
    }

    @Override
    public ArrayList<DeliveryAddressModel> onDownloadSuccess(InputStream is) throws Exception {
        String response = getBackgroundTask().convertInputStreamToString(is);
        AppLogger.log("AddressesList", response);

        JSONObject jsonObject = new JSONObject(response);
        JSONObject dataObject = jsonObject.getJSONObject("data");
        JSONArray jsonArrayDeliveryAddresses = dataObject.getJSONArray("address");
        // An empty address array gives an empty list, not an error.
        ArrayList<DeliveryAddressModel> deliveryAddressModels = new ArrayList<>(jsonArrayDeliveryAddresses.length());

        for (int i = 0; i < jsonArrayDeliveryAddresses.length(); i++) {

            JSONObject jsonObject1 = jsonArrayDeliveryAddresses.getJSONObject(i);
            DeliveryAddressModel deliveryAddressModel = new DeliveryAddressModel();

            // Every field from here through is_default_shipping is required. One missing field on
            // any entry throws and discards the whole list.
            String addressHash = jsonObject1.getString("customer_address_id");
            String city = jsonObject1.getString("city");
            String firstName = jsonObject1.getString("firstname");
            String lastName = jsonObject1.getString("lastname");
            String postCode = jsonObject1.getString("postcode");
            String street = jsonObject1.getString("street");
            String phone = jsonObject1.getString("telephone");
            // getBoolean also accepts the strings "true" and "false", so either form from the
            // server is read as a boolean.
            boolean isDefaultBilling = jsonObject1.getBoolean("is_default_billing");
            boolean isDefaultShipping = jsonObject1.getBoolean("is_default_shipping");
            // company and vat_id are optional, and an absent field yields an empty string.
            String company = jsonObject1.has("company") ? jsonObject1.getString("company") : "";
            String nip = jsonObject1.has("vat_id") ? jsonObject1.getString("vat_id") : "";


            deliveryAddressModel.setAddressHash(addressHash);
            deliveryAddressModel.setCity(city);
            deliveryAddressModel.setFirstName(firstName);
            deliveryAddressModel.setLastName(lastName);
            deliveryAddressModel.setPostcode(postCode);
            deliveryAddressModel.setStreet(street);
            deliveryAddressModel.setPhone(phone);
            deliveryAddressModel.setDefaultBilling(isDefaultBilling);
            deliveryAddressModel.setDefaultShipping(isDefaultShipping);
            deliveryAddressModel.setCompany(company);
            deliveryAddressModel.setNip(nip);

            // The list keeps the server's array order, so index i in the list is entry i of
            // address.
            deliveryAddressModels.add(deliveryAddressModel);
        }

        return deliveryAddressModels;
    }

    @Override
    public void onResult(ArrayList<DeliveryAddressModel> deliveryAddressModels) throws Exception {

    }
}
