/*
 * Looks up a single product by its EAN code, which is posted as sEan with no tokens. On status 200
 * it hands the data object to ProductParser.parseProduct. On any other status it throws an
 * ApiException that carries the server's message.
 */
package mobile.kontigo.api;

import com.network.library.RequestCreator;
import com.network.library.ObjectParams;
import com.network.library.StringParams;
import com.network.library.TypedParams;
import com.network.library.error.ApiException;

import java.io.InputStream;

import mobile.kontigo.models.ProductModel;
import mobile.kontigo.data.ProductParser;
import mobile.kontigo.data.BaseUrlProvider;
import app.logging.AppLogger;

import org.json.JSONObject;

public class ProductByEanRequest extends RequestCreator<ProductModel> {

    /**
     * Sent unchanged as sEan.
     */
    private final String code;

    private static final String TAG = "ProductByEanRequest";

    public ProductByEanRequest(String code) {
        this.code = code;
    }

    @Override
    public int onCreateRetryCount() {
        return 3;
    }

    @Override
    public ProductModel onDownloadSuccess(InputStream inputStream) throws Exception {
        String json = getBackgroundTask().convertInputStreamToString(inputStream);
        AppLogger.log("%s%s", TAG, json);
        JSONObject data = new JSONObject(json);
        int status = data.getInt("status");
        if (status != 200) {
            JSONObject description = data.getJSONObject("description");
            String property;
            // error_description is used only when it is present, non-null and a string. Otherwise
            // "message" is read, and it must then exist or getString throws JSONException; for
            // example, an error_description of ["x"] falls back to message.
            if (description.has("error_description") && !description.isNull("error_description") && description.get("error_description") instanceof String) {
                property = "error_description";
            } else {
                property = "message";
            }
            String message = description.getString(property);
            // The server text becomes the exception message, so it can reach the user through
            // whatever handles ApiException.
            throw new ApiException(message, null);
        } else {
            return ProductParser.parseProduct(data.getJSONObject("data"));
        }
    }

    @Override
    public void onResult(ProductModel productModel) throws Exception {

    }

    @Override
    public void onCreateMultipartRequestParams(ObjectParams objectParams) {

    }

    @Override
    public void onCreateRequestHeaders(StringParams stringParams) {
        stringParams.put("version", "1.4.24");
        stringParams.put("system", "and");
    }

    @Override
    public String onCreateRequestMethod() {
        return "POST";
    }

    @Override
    public void onCreateRequestParams(TypedParams requestParams) {
        requestParams.putString("sEan", code);
    }

    @Override
    public String onCreateUrl() {
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/products/GetProductByEan.json";
    }
}
