/*
 * Loads the banner list with a POST that has no request params and carries only the version and
 * system headers. A non-200 status throws. Otherwise each entry of data.banners becomes a
 * BannerModel holding its url, category id, brand id, navigation flag, label and type, kept in
 * server order. onResult only writes a debug log line.
 */
package mobile.kontigo.api;

import android.util.Log;

import com.network.library.RequestCreator;
import com.network.library.ObjectParams;
import com.network.library.StringParams;
import com.network.library.TypedParams;

import java.io.InputStream;
import java.util.ArrayList;

import app.logging.AppLogger;
import mobile.kontigo.data.BaseUrlProvider;
import mobile.kontigo.models.BannerModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetBannersRequest extends RequestCreator<ArrayList<BannerModel>> {

    private static final String TAG = "GetBannersRequest";

    @Override
    public String onCreateRequestMethod() {
        return "POST";
    }

    @Override
    public String onCreateUrl() {
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/file/GetBannersV2.json";
    }

    @Override
    public void onCreateRequestParams(TypedParams params) {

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
    public ArrayList<BannerModel> onDownloadSuccess(InputStream inputStream) throws Exception {

        final String result = getBackgroundTask().convertInputStreamToString(inputStream);

        AppLogger.log(TAG, result);

        final JSONObject object = new JSONObject(result);
        int status = object.getInt("status");

        // The status is checked before data is touched, so an error reply never reaches the banner
        // parsing.
        if (status != 200) {
            throw new Exception();
        }

        ArrayList<BannerModel> arrayList = new ArrayList<>();

        JSONObject data = object.getJSONObject("data");
        JSONArray jsonArray = data.getJSONArray("banners");

        // Five of the six keys are required per entry; one missing key throws and discards the
        // whole list.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);

            String url = jsonObject.getString("url");
            String categoryId = jsonObject.getString("category_id");
            String brandId = jsonObject.getString("brand_id");
            // is_in_navigation is the only optional key; when it is absent the value becomes an
            // empty string instead of the call throwing.
            String isInNavigation = (jsonObject.has("is_in_navigation") ? jsonObject.getString("is_in_navigation") : "");
            String label = jsonObject.getString("label");
            String type = jsonObject.getString("type");

            BannerModel banner = new BannerModel();

            banner.setUrl(url);
            banner.setBrandId(brandId);
            banner.setCategoryId(categoryId);
            banner.setIsInNavigation(isInNavigation);
            banner.setLabel(label);
            banner.setType(type);


            arrayList.add(banner);

        }

        return arrayList;
    }

    @Override
    public void onResult(ArrayList<BannerModel> result) throws Exception {
        Log.d("TEST", "TEST");
    }
}
