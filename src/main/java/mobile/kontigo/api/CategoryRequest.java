/*
 * Fetches the product category list with only the XML-RPC token. The raw categories array is
 * passed to the CategoryRepository singleton for storage. The method itself returns null, so the
 * categories are available only through that repository. The status field is never checked. A
 * reply that lacks data.categories throws JSONException, and nothing is saved in that case.
 */
package mobile.kontigo.api;

import com.network.library.ObjectParams;
import com.network.library.RequestCreator;
import com.network.library.StringParams;
import com.network.library.TypedParams;

import java.io.InputStream;

import mobile.kontigo.data.BaseUrlProvider;
import mobile.kontigo.data.CategoryRepository;
import mobile.kontigo.data.PreferenceStore;

import org.json.JSONArray;
import org.json.JSONObject;

import app.logging.AppLogger;

public class CategoryRequest extends RequestCreator {

    private static final String TAG = "CategoryRequest";

    @Override
    public void onCreateRequestParams(TypedParams requestParams) {
        requestParams.putString("sXmlRpcToken", PreferenceStore.getString(getContext(), "sTokenXmlRpc", ""));
    }

    @Override
    public void onCreateMultipartRequestParams(ObjectParams multipartParams) {
    }

    @Override
    public Object onDownloadSuccess(InputStream inputStream) throws Exception {
        String json = getBackgroundTask().convertInputStreamToString(inputStream);

        // The tag is written out as a literal here, and the JSON fills %s.
        AppLogger.info("CategoryRequest%s", json);

        JSONObject jsonObject = new JSONObject(json);
        // Any reply that carries data.categories is saved, whatever its status; if either key is
        // missing, getJSONObject or getJSONArray throws before the save.
        JSONObject jsonData = jsonObject.getJSONObject("data");
        JSONArray jsonArray = jsonData.getJSONArray("categories");

        // The JSONArray is passed unparsed, so how each category is read depends on
        // saveCategories.
        CategoryRepository categoryRepository=CategoryRepository.getInstance(getContext());
        categoryRepository.saveCategories(jsonArray);

        return null;
    }

    @Override
    public void onResult(Object o) throws Exception {
    }

    @Override
    public String onCreateUrl() {
        // Category data comes from the /api/category path.
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/category/GetProductCategory.json";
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
        headers.put("version", "1.4.24");
        headers.put("system", "and");
    }
}
