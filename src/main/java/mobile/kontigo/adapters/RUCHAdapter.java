/*
 * Backs a searchable dropdown of RUCH pickup points. getPlaceList queries the server with the
 * search text and, if a city has been chosen through setRuchPlaceModel, that city's value. It
 * returns the parsed points, while the list shown to the user is mRuchList. Filtering is handed to
 * RuchAdapterFilter, which holds this adapter. getCount, getItem and both view methods read
 * mRuchList.
 */
package mobile.kontigo.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import mobile.kontigo.R;
import mobile.kontigo.data.BaseUrlProvider;
import mobile.kontigo.models.RUCHPlaceModel;
import mobile.kontigo.models.RuchModel;
import mobile.kontigo.retrofit.RetrofitProvider;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

public class RUCHAdapter extends ArrayAdapter<RuchModel> {

    final List<RuchModel> mSuggestions = new ArrayList<>();
    /**
     * Public list that decides the count and items shown. It is emptied whenever a new city is
     * set.
     */
    public final ArrayList<RuchModel> mRuchList = new ArrayList<>();
    private final Filter mFilter = new RuchAdapterFilter(this);
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;

    private RUCHPlaceModel ruchPlaceModel;

    public RUCHAdapter(Context context, int resource) {
        super(context, resource);
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
    }

    /**
     * Makes a blocking network call, so it must run off the main thread, where Android forbids
     * network access. Any failure, such as a missing body or a missing "data" or "ruch_places"
     * key, is printed and returns null rather than an empty list.
     */
    final List<RuchModel> getPlaceList(String searchQuery) {
        try {
            // Without a chosen city, null is sent as the city id.
            String cityId = ruchPlaceModel != null ? ruchPlaceModel.value : null;
            RetrofitProvider.Remote remote = RetrofitProvider.createService(BaseUrlProvider.getBaseUrl(mContext),
                    RetrofitProvider.Remote.class);
            Response<ResponseBody> response = remote.getRuchList(searchQuery, cityId).blockingSingle();

            JSONObject jsonObject = new JSONObject(response.body().string());
            List<RuchModel> placeList = new ArrayList<>();
            JSONArray country = jsonObject.getJSONObject("data").getJSONArray("ruch_places");
            for (int i = 0; i < country.length(); i++) {
                JSONObject jsonObject1 = country.getJSONObject(i);
                String str = jsonObject1.toString();
                // Each array element is turned back into JSON text and mapped to RuchModel by Gson
                // field names.
                RuchModel ruchModel = new Gson().fromJson(str, RuchModel.class);
                placeList.add(ruchModel);
            }
            return placeList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int getCount() {
        return mRuchList.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.spinner_drop_down_item, parent, false);

        TextView label = view.findViewById(R.id.nameTextView);
        // Multi-line wrapping is switched on in a posted task, so it runs after the current UI
        // work and long labels wrap in the dropdown.
        label.post(() -> label.setSingleLine(false));

        RuchModel znakiModel = getItem(position);
        if (znakiModel != null) {
            label.setText(String.valueOf(znakiModel.getLabel()));
        }
        return view;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return this.mFilter;
    }

    @Override
    public RuchModel getItem(int position) {
        // Returns null for positions past the end instead of throwing, and both view methods then
        // leave the label empty.
        if (mRuchList.size() > position) return mRuchList.get(position);
        return null;
    }

    @SuppressLint("ViewHolder")
    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        TextView textView = (TextView) mLayoutInflater.inflate(R.layout.spinner_text_inpost, parent, false);
        RuchModel znakiModel = getItem(position);
        if (znakiModel != null) {
            textView.setText(String.valueOf(znakiModel.getLabel()));
        }
        return textView;
    }

    /**
     * Clears the shown points without calling notifyDataSetChanged, so the dropdown updates only
     * on the next filter or redraw.
     */
    public void setRuchPlaceModel(RUCHPlaceModel ruchPlaceModel) {
        this.ruchPlaceModel = ruchPlaceModel;
        mRuchList.clear();
    }
}
