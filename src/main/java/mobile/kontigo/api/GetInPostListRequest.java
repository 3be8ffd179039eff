/*
 * Downloads every in_post_place entry using a POST with no request params and only the version and
 * system headers. A non-200 status throws. Otherwise each entry's fourteen fields are copied as
 * strings into an InPostModel, keeping server order. The fields are id, name, type, the address
 * parts, latitude and longitude, the location description and the record's created_at, modified_by
 * and delete_yn values.
 */
package mobile.kontigo.api;

import com.network.library.RequestCreator;
import com.network.library.ObjectParams;
import com.network.library.StringParams;
import com.network.library.TypedParams;

import java.io.InputStream;
import java.util.ArrayList;

import app.logging.AppLogger;
import mobile.kontigo.data.BaseUrlProvider;
import mobile.kontigo.models.InPostModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetInPostListRequest extends RequestCreator<ArrayList<InPostModel>> {

    private static final String TAG = "GetInPostListRequest";

    @Override
    public String onCreateRequestMethod() {
        return "POST";
    }

    @Override
    public String onCreateUrl() {
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/inpost/GetInPostList.json";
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
        // Allows 2 retries, where every other request in this group returns 3.
        return 2;
    }

    @Override
    public ArrayList<InPostModel> onDownloadSuccess(InputStream inputStream) throws Exception {

        final String result = getBackgroundTask().convertInputStreamToString(inputStream);

        AppLogger.log(TAG, result);

        final JSONObject rootObject = new JSONObject(result);
        final int status = rootObject.getInt("status");
        // The status is checked before data is read, so an error reply never reaches the place
        // parsing.
        if (status != 200) {
            throw new Exception();
        }

        ArrayList<InPostModel> arr = new ArrayList<>();

        JSONObject dataObject = rootObject.getJSONObject("data");
        JSONArray inPostPlaceArray = dataObject.getJSONArray("in_post_place");

        for (int i = 0; i < inPostPlaceArray.length(); i++) {
            JSONObject inPostJSON = inPostPlaceArray.getJSONObject(i);
            InPostModel inPost = new InPostModel();

            // Every key is read with getString, so all fourteen must be present in each entry, or
            // the whole list fails. Coordinates and flags are stored unconverted, as strings.
            inPost.setId(inPostJSON.getString("id"));
            inPost.setName(inPostJSON.getString("name"));
            inPost.setType(inPostJSON.getString("type"));
            inPost.setPostcode(inPostJSON.getString("postcode"));
            inPost.setProvince(inPostJSON.getString("province"));
            inPost.setStreet(inPostJSON.getString("street"));
            inPost.setBuildingnumber(inPostJSON.getString("buildingnumber"));
            inPost.setLatitude(inPostJSON.getString("latitude"));
            inPost.setLongitude(inPostJSON.getString("longitude"));
            inPost.setLocation_description(inPostJSON.getString("location_description"));
            inPost.setCreated_at(inPostJSON.getString("created_at"));
            inPost.setModified_by(inPostJSON.getString("modified_by"));
            inPost.setDelete_yn(inPostJSON.getString("delete_yn"));
            inPost.setTown(inPostJSON.getString("town"));

            arr.add(inPost);

        }

        return arr;
    }

    @Override
    public void onResult(ArrayList<InPostModel> result) throws Exception {

    }
}
