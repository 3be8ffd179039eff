/*
 * Fetches one page of products for a category, a set of filters and sorts, and a search pattern.
 * It posts these along with the stored tokens. Each entry of data.products goes through
 * ProductParser, and the lastPages flag is kept for isLastPage. Filters and sorts are sent only
 * when their lists are non-empty.
 */
package mobile.kontigo.api;

import com.network.library.RequestCreator;
import com.network.library.ObjectParams;
import com.network.library.StringParams;
import com.network.library.TypedParams;

import java.io.InputStream;
import java.util.ArrayList;

import mobile.kontigo.models.FilterModel;
import mobile.kontigo.models.ProductModel;
import mobile.kontigo.models.SortModel;
import mobile.kontigo.utils.Constants;
import mobile.kontigo.data.ProductParser;
import mobile.kontigo.data.PreferenceStore;
import mobile.kontigo.data.BaseUrlProvider;
import app.logging.AppLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductListRequest extends RequestCreator<ArrayList<ProductModel>> {

    private final ArrayList<FilterModel> mFilterList;
    private final ArrayList<SortModel> mSelectedSortAttributes;
    private final String aCategory;
    private final String searchPattern;
    private final String mIdCategory;
    /**
     * Fixed at construction, so fetching another page needs a new instance.
     */
    private final int mProductPage;
    /**
     * Stays false until a response is parsed, so isLastPage means something only after
     * onDownloadSuccess has succeeded.
     */
    private boolean mLastPage = false;

    private static final String TAG = "ProductListRequest";

    public ProductListRequest(String idCategory, ArrayList<FilterModel> selectedFilters, ArrayList<SortModel> selectedSortAttributes, int page, String aCategory, String searchPattern) {
        this.mIdCategory = idCategory;
        this.mFilterList = selectedFilters;
        this.mSelectedSortAttributes = selectedSortAttributes;
        this.mProductPage = page;
        this.aCategory = aCategory;
        this.searchPattern = searchPattern;


    }

    @Override
    public int onCreateRetryCount() {
        return 3;
    }

    @Override
    public ArrayList<ProductModel> onDownloadSuccess(InputStream inputStream) throws Exception {
        String json = getBackgroundTask().convertInputStreamToString(inputStream);
        AppLogger.log(TAG + " " + json);
        JSONObject object = new JSONObject(json);
        JSONObject data = object.getJSONObject("data");
        JSONArray array = data.getJSONArray("products");
        // Presized to the array length; the list keeps the server's order.
        ArrayList<ProductModel> products = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            ProductModel product = ProductParser.parseProduct(array.getJSONObject(i));
            products.add(product);
        }
        // Read after the products are parsed, so a missing lastPages throws and the parsed list is
        // discarded.
        mLastPage = data.getBoolean("lastPages");
        return products;
    }

    /**
     * Protected, so only subclasses and classes in this package can read the flag.
     */
    protected boolean isLastPage() {
        return mLastPage;
    }


    @Override
    public void onResult(ArrayList<ProductModel> products) throws Exception {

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
        requestParams.putString("iCategory", mIdCategory);
        requestParams.putString("sXmlRpcToken", PreferenceStore.getString(getContext(), "sTokenXmlRpc", ""));
        requestParams.putInt("page", mProductPage);
        requestParams.putString("sSessionToken", PreferenceStore.getString(getContext(), "sSessionToken", Constants.NO_SESSION_TOKEN));
        // aCategory and searchPattern are sent unchanged, null included, as aCategory and
        // sPattern.
        requestParams.putString("aCategory", aCategory);
        requestParams.putString("sPattern", searchPattern);
        // A null or empty filter list omits otherFilter entirely; the string format comes from
        // FilterModel.formatFilters.
        if (mFilterList != null && mFilterList.size() > 0) {
            requestParams.putString("otherFilter", FilterModel.formatFilters(mFilterList));
        }
        // Sort attributes follow the same rule, formatted by SortModel.formatSortAttributes.
        if (mSelectedSortAttributes != null && mSelectedSortAttributes.size() > 0) {
            requestParams.putString("otherSort", SortModel.formatSortAttributes(mSelectedSortAttributes));
        }
    }

    @Override
    public String onCreateUrl() {
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/products/GetProductsList.json";
    }
}
