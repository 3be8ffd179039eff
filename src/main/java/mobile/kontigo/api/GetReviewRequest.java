/*
 * Loads one page of opinions about a product. The constructor fixes the product hash, page and
 * page size, and all three go into the request body. onDownloadSuccess throws ApiException with
 * the server's message when the status is not 200. Otherwise it maps each item of
 * data.opinion_list to a Review, keeping server order. onResult is empty.
 */
package mobile.kontigo.api;

import com.network.library.RequestCreator;
import com.network.library.ObjectParams;
import com.network.library.StringParams;
import com.network.library.TypedParams;
import com.network.library.error.ApiException;

import java.io.InputStream;
import java.util.ArrayList;

import mobile.kontigo.review.Review;
import mobile.kontigo.data.BaseUrlProvider;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetReviewRequest extends RequestCreator<ArrayList<Review>> {

    /**
     * The log tag differs from the class name, so log filters must match this value.
     */
    private static final String TAG = "LoadReviewRequest";
    private final String productHash;
    /**
     * Page number sent as iPage exactly as given; no range check is made here.
     */
    private final int page;
    /**
     * Page size sent as iLimit as given; for example page 2 with limit 10 sends iPage=2 and
     * iLimit=10.
     */
    private final int limit;


    public GetReviewRequest(String productHash, int page, int limit) {
        this.productHash = productHash;
        this.page = page;
        this.limit = limit;
    }

    @Override
    public String onCreateUrl() {
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/products/GetOpinionAboutProduct.json";
    }

    @Override
    public String onCreateRequestMethod() {
        return "POST";
    }

    @Override
    public void onCreateRequestParams(TypedParams params) {
        params.putString("hashProduct", productHash);
        params.putInt("iPage", page);
        params.putInt("iLimit", limit);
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
    public ArrayList<Review> onDownloadSuccess(InputStream inputStream) throws Exception {
        String response = getBackgroundTask().convertInputStreamToString(inputStream);
        timber.log.Timber.tag(TAG).d("%s", response);

        JSONObject jo = new JSONObject(response);
        // Any status other than 200 is a failure, and its reason is read from description.message
        // for the ApiException.
        if (jo.getInt("status") != 200) {
            String message = jo.getJSONObject("description").getString("message");
            throw new ApiException(message, null);
        }

        JSONObject data = jo.getJSONObject("data");
        JSONArray jsonArray = data.getJSONArray("opinion_list");

        // One Review is added per entry, so capacity is sized to match.
        ArrayList<Review> reviews = new ArrayList<>(jsonArray.length());
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);

            Review reviewModel = new Review();

            // Keys are read with getString and getInt, which throw when a key is missing, so one
            // incomplete opinion fails the whole page.
            reviewModel.setAuthor(jsonObject.getString("opinion_nick"));
            reviewModel.setComment(jsonObject.getString("opinion"));
            reviewModel.setTitle(jsonObject.getString("opinion_title"));
            reviewModel.setRating(jsonObject.getInt("star_product"));
            reviewModel.setVotes(jsonObject.getInt("star_price"));
            reviewModel.setHelpfulCount(jsonObject.getInt("star_quality"));
            // created_at is kept as the raw string; no date parsing happens here.
            reviewModel.setDate(jsonObject.getString("created_at"));

            reviews.add(reviewModel);
        }

        return reviews;
    }

    @Override
    public void onResult(ArrayList<Review> result) throws Exception {

    }
}
