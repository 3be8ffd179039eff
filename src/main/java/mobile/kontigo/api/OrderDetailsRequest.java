/*
 * Fetches the details of one order and flattens them into a single list for display. The request
 * posts the stored XML-RPC token and the order's increment id. onDownloadSuccess rejects any
 * status other than 200, then builds the list. Its first entry is an OrderDetailsModel holding the
 * totals, payment, shipping text and both addresses, and one ProductModel follows for each ordered
 * item. Each entry is tagged with a view type so a consumer can tell the header from the item
 * rows. onResult does no further work.
 */
package mobile.kontigo.api;

import com.network.library.RequestCreator;
import com.network.library.ObjectParams;
import com.network.library.StringParams;
import com.network.library.TypedParams;

import java.io.InputStream;
import java.util.ArrayList;

import mobile.kontigo.models.DeliveryAddressModel;
import mobile.kontigo.models.OrderDetailsModel;
import mobile.kontigo.models.OrderModel;
import mobile.kontigo.models.ProductModel;
import mobile.kontigo.data.PreferenceStore;
import mobile.kontigo.data.BaseUrlProvider;
import app.logging.AppLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderDetailsRequest extends RequestCreator<ArrayList<ProductModel>> {

    private static final String TAG = "OrderDetailsRequest";
    /**
     * Only the increment id of this order is read, when the request params are built, so it must
     * be non-null by then.
     */
    private final OrderModel mOrderModel;

    public OrderDetailsRequest(OrderModel orderModel) {
        this.mOrderModel = orderModel;
    }

    @Override
    public int onCreateRetryCount() {
        return 3;
    }

    @Override
    public ArrayList<ProductModel> onDownloadSuccess(InputStream inputStream) throws Exception {
        String json = getBackgroundTask().convertInputStreamToString(inputStream);
        AppLogger.log(TAG, json);
        ArrayList<ProductModel> products = new ArrayList<>();
        JSONObject data = new JSONObject(json);
        int status = data.getInt("status");
        // A status other than 200 throws a plain Exception with no message, so no partial list is
        // ever returned.
        if (status != 200) throw new Exception();
        JSONObject dataObject = data.getJSONObject("data");
        JSONObject orderDetails = dataObject.getJSONObject("order-details");
        // OrderDetailsModel is added to an ArrayList<ProductModel> below, so it must be a
        // ProductModel subtype; ORDER_DETAILS_VIEW_TYPE marks it as the header row.
        OrderDetailsModel orderDetailsModel = new OrderDetailsModel();
        orderDetailsModel.setViewType(ProductModel.ORDER_DETAILS_VIEW_TYPE);
        orderDetailsModel.setIncrement_id(orderDetails.getString("increment_id"));
        orderDetailsModel.setCreated_at(orderDetails.getString("created_at"));
        // A missing or null total becomes 0 instead of throwing; for example "base_grand_total":
        // null gives 0.
        orderDetailsModel.setBase_grand_total(orderDetails.has("base_grand_total") && !orderDetails.isNull("base_grand_total") ? orderDetails.getDouble("base_grand_total") : 0);
        // The payment block is optional; without it, the instructions, payment method and status
        // stay unset on the model.
        if(orderDetails.has("payment")){
            JSONObject payment = orderDetails.getJSONObject("payment");
            // get throws JSONException when the key is absent. Only the object form of
            // additional_information yields instructions, and there "instructions" is then
            // required; an array or a string form is skipped.
            Object additionalInformation = payment.get("additional_information");
            if (additionalInformation instanceof JSONObject) {
                JSONObject info = (JSONObject) additionalInformation;
                orderDetailsModel.setInstructions(info.getString("instructions"));
            }
            orderDetailsModel.setPaymentMethod(payment.getString("payment_title"));
            orderDetailsModel.setStatus(payment.getString("payment_status"));
        }
        orderDetailsModel.setShipping_description(orderDetails.getString("shipping_description"));
        JSONObject address = orderDetails.getJSONObject("billing_address");
        DeliveryAddressModel sbA = new DeliveryAddressModel();
        // Every billing field is read with getString, so any single missing field aborts the whole
        // parse. customer_address_id is stored as the address hash.
        String customer_address_id = address.getString("customer_address_id");
        String city = address.getString("city");
        String firstname = address.getString("firstname");
        String lastname = address.getString("lastname");
        String postcode = address.getString("postcode");
        String street = address.getString("street");
        String telephone = address.getString("telephone");
        sbA.setAddressHash(customer_address_id);
        sbA.setCity(city);
        sbA.setFirstName(firstname);
        sbA.setLastName(lastname);
        sbA.setPostcode(postcode);
        sbA.setStreet(street);
        sbA.setPhone(telephone);

        // The shipping address is parsed field for field in the same way as billing, with the same
        // requirement that every field be present.
        JSONObject shipingAddress = orderDetails.getJSONObject("shipping_address");
        DeliveryAddressModel sA = new DeliveryAddressModel();
        sA.setAddressHash(shipingAddress.getString("customer_address_id"));
        sA.setCity(shipingAddress.getString("city"));
        sA.setFirstName(shipingAddress.getString("firstname"));
        sA.setLastName(shipingAddress.getString("lastname"));
        sA.setPostcode(shipingAddress.getString("postcode"));
        sA.setStreet(shipingAddress.getString("street"));
        sA.setPhone(shipingAddress.getString("telephone"));
        orderDetailsModel.setBillingAddress(sbA);
        orderDetailsModel.setShippingAddress(sA);
        // The header is added before any item, so it is always at index 0 and items start at index
        // 1.
        products.add(orderDetailsModel);
        JSONArray productArray = orderDetails.getJSONArray("items");
        for (int i = 0; i < productArray.length(); i++) {
            JSONObject productObj = productArray.getJSONObject(i);
            ProductModel product = new ProductModel();
            product.setViewType(ProductModel.ORDER_LIST_VIEW_TYPE);
            product.setProductName(productObj.getString("name"));
            product.setProductDescription(productObj.getString("description"));
            product.setProductPrice(productObj.getDouble("original_price"));
            // The row total including tax is stored as the cart price, separately from
            // original_price, which is stored as the product price.
            product.setPriceInCart(productObj.getDouble("row_total_incl_tax"));
            JSONArray imagesArray = productObj.getJSONArray("picture");
            // The array is sized to the picture array, so an empty "picture" gives a zero-length
            // array. Each entry must be an object with a "url".
            String[] images = new String[imagesArray.length()];
            for (int j = 0; j < images.length; j++) {
                String url = imagesArray.getJSONObject(j).getString("url");
                images[j] = url;
            }
            // brand_name must be an object carrying a "label"; a plain string there throws.
            product.setBrandName(productObj.getJSONObject("brand_name").getString("label"));
            product.setCartCount(productObj.getInt("qty"));
            product.setPictureArray(images);
            products.add(product);
        }
        return products;
    }

    @Override
    public void onResult(ArrayList<ProductModel> models) throws Exception {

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
        // Falls back to an empty string when no token has been stored.
        requestParams.putString("sXmlRpcToken", PreferenceStore.getString(getContext(), "sTokenXmlRpc", ""));
        requestParams.putString("iOrder", mOrderModel.getIncrement_id());
    }

    @Override
    public String onCreateUrl() {
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/xmlrpc/GetOrderDetails.json";
    }
}
