/*
 * Posts the stored tokens and cart hash to the element-count endpoint and turns the reply into a
 * ModalModel. On status 200 the reply holds either a modal or a pair of counts. A modal's title,
 * description and button text are returned. Counts are written into BaseCartFragment's static
 * cartCount and favoritesCount, and then an "update_elements_count_action" local broadcast is
 * sent. On a non-200 reply with error code ECC15, a CreateCartRequest is queued on the same
 * background task, plus an AddCartCustomerRequest when a customer is stored; any other failure
 * throws.
 */
package mobile.kontigo.api;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.network.library.RequestCreator;
import com.network.library.StringParams;
import com.network.library.TypedParams;
import com.network.library.ObjectParams;

import java.io.InputStream;

import app.logging.AppLogger;
import mobile.kontigo.data.CartManager;
import mobile.kontigo.data.CustomerManager;
import mobile.kontigo.data.PreferenceStore;
import mobile.kontigo.data.BaseUrlProvider;
import mobile.kontigo.fragments.BaseCartFragment;
import mobile.kontigo.models.ModalModel;
import mobile.kontigo.utils.Constants;

import org.json.JSONObject;

public class ElementsCountRequest extends RequestCreator<ModalModel> {

    private static final String TAG = "CountElements";

    @Override
    public String onCreateRequestMethod() {
        return "POST";
    }

    @Override
    public String onCreateUrl() {
        return BaseUrlProvider.getBaseUrl(getContext()) +"/api/CountElementsV2.json";
    }

    @Override
    public void onCreateRequestParams(TypedParams params) {

        // Missing preferences fall back to defaults: an empty string for the RPC token and
        // Constants.NO_SESSION_TOKEN for the session token.
        params.putString("sXmlRpcToken", PreferenceStore.getString(getContext(), "sTokenXmlRpc", ""));
        params.putString("sSessionToken", PreferenceStore.getString(getContext(),"sSessionToken", Constants.NO_SESSION_TOKEN));
        // The cart is identified by the value CartManager.getCartId returns for the key
        // "cart_hash".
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
    public ModalModel onDownloadSuccess(InputStream inputStream) throws Exception {

        final String result = getBackgroundTask().convertInputStreamToString(inputStream);

        AppLogger.log("%s %s", TAG, result);

        final JSONObject rootObject = new JSONObject(result);
        final int status = rootObject.getInt("status");
        if(status == 200){

            final JSONObject dataObject = rootObject.getJSONObject("data");
            // A "modal" key that is present but JSON null counts as absent, so the reply is
            // treated as a counts reply.
            if(dataObject.has("modal") && !dataObject.isNull("modal")) {

                final JSONObject modal = dataObject.getJSONObject("modal");

                // All three modal keys are required; if one is missing, getString throws and the
                // download fails even though the status was 200.
                String title = modal.getString("modal_title");
                String description = modal.getString("modal_description");
                String textButton = modal.getString("modal_yes");

                return new ModalModel(title,description,textButton, null);
            } else {

                // The static counts are written before the broadcast, so anything handling
                // "update_elements_count_action" already sees the new values.
                BaseCartFragment.cartCount = dataObject.getInt("count_products");
                BaseCartFragment.favoritesCount = dataObject.getInt("count_favorite_product");

                Intent intent = new Intent("update_elements_count_action");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent );

                // Every field of this ModalModel is null, the same shape the ECC15 branch returns,
                // so a null title means there is no modal to show.
                return new ModalModel(null, null, null, null);
            }
        }else{
            JSONObject descriptionObject = rootObject.getJSONObject("description");
            // optString yields an empty string when error_code is absent, so equals never sees
            // null and a missing code falls through to the throw.
            if(descriptionObject.optString("error_code").equals("ECC15")) {
                // ECC15: queue a new cart and reattach the customer when one is present
                getBackgroundTask().addRequest(new CreateCartRequest());

                if(CustomerManager.getInstance(getContext()).hasCustomer()){
                    getBackgroundTask().addRequest(new AddCartCustomerRequest());
                }

                return new ModalModel(null, null, null, null);
            }
            // Reached for every non-200 reply whose error code is not ECC15; the exception carries
            // no message.
            throw new Exception();
        }
    }

    @Override
    public void onResult(ModalModel result) throws Exception {


    }
}
