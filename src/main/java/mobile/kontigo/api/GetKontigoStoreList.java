/*
 * Fetches the store list and turns it into KontigoStoreModel objects. RequestCreator's onCreate
 * hooks build a POST to the store-list path with no body parameters and two fixed headers.
 * onDownloadSuccess then reads the response stream, checks the status field and maps each entry of
 * data.store_list to a model. onResult does nothing, so the parsed list is the only output.
 */
package mobile.kontigo.api;

import com.network.library.RequestCreator;
import com.network.library.ObjectParams;
import com.network.library.StringParams;
import com.network.library.TypedParams;

import java.io.InputStream;
import java.util.ArrayList;

import mobile.kontigo.models.KontigoStoreModel;
import mobile.kontigo.data.BaseUrlProvider;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetKontigoStoreList extends RequestCreator<ArrayList<KontigoStoreModel>> {

    private static final String TAG = "GetKontigoStoreList";

    @Override
    public String onCreateUrl() {
        // The host comes from BaseUrlProvider for the current context, so the same path targets
        // whichever base URL the provider returns.
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/store/GetKontigoStoreList.json";
    }

    @Override
    public String onCreateRequestMethod() {
        return "POST";
    }

    @Override
    public void onCreateRequestParams(TypedParams typedParams) {
    }

    @Override
    public void onCreateRequestHeaders(StringParams stringParams) {
        // Same fixed header values as every other request in this package; editing them here
        // changes only this endpoint.
        stringParams.put("version", "1.4.24");
        stringParams.put("system", "and");
    }

    @Override
    public void onCreateMultipartRequestParams(ObjectParams objectParams) {

    }

    @Override
    public int onCreateRetryCount() {
        // Two retries, one fewer than most requests in this package.
        return 2;
    }

    @Override
    public ArrayList<KontigoStoreModel> onDownloadSuccess(InputStream inputStream) throws Exception {
        String response = getBackgroundTask().convertInputStreamToString(inputStream);
        timber.log.Timber.tag(TAG).d("%s", response);

        JSONObject jo = new JSONObject(response);
        // Any status other than 200 throws a plain Exception with no message, so no partial list
        // is returned.
        if (jo.getInt("status") != 200)
            throw new Exception();

        ArrayList<KontigoStoreModel> kontigoStoreList = new ArrayList<>();

        JSONObject data = jo.getJSONObject("data");
        JSONArray storeList = data.getJSONArray("store_list");
        for (int i = 0; i < storeList.length(); i++) {
            JSONObject aKontigoStoreList = storeList.getJSONObject(i);
            KontigoStoreModel store = new KontigoStoreModel();
            // Every field is read with getString, so one store missing any of these seven keys
            // makes the whole parse throw instead of skipping that store.
            store.id = aKontigoStoreList.getString("id");
            store.ext_show_id = aKontigoStoreList.getString("ext_show_id");
            store.name = aKontigoStoreList.getString("name");
            store.title = aKontigoStoreList.getString("title");
            store.address = aKontigoStoreList.getString("address");
            store.phone = aKontigoStoreList.getString("phone");
            store.sKontigo = aKontigoStoreList.getString("sKontigo");
            kontigoStoreList.add(store);
        }

        return kontigoStoreList;
    }

    @Override
    public void onResult(ArrayList<KontigoStoreModel> result) throws Exception {

    }
}
