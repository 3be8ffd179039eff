/*
 * Backs a searchable dropdown of RUCH cities. getPlaceList sends the search text to the server and
 * builds RUCHPlaceModel objects from the "label" and "value" of each entry in data.city. The list
 * shown to the user is mPlaceList, which RuchPlaceFilter, holding this adapter, works with. The
 * chosen city's value is what RUCHAdapter.setRuchPlaceModel takes to narrow the point search.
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

import java.util.ArrayList;
import java.util.List;

import mobile.kontigo.R;
import mobile.kontigo.data.BaseUrlProvider;
import mobile.kontigo.models.RUCHPlaceModel;
import mobile.kontigo.retrofit.RetrofitProvider;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

public class RUCHPlaceAdapter extends ArrayAdapter<RUCHPlaceModel> {

    final List<RUCHPlaceModel> mSuggestions = new ArrayList<>();
    /**
     * Public list that decides the count and items shown in the dropdown.
     */
    public final ArrayList<RUCHPlaceModel> mPlaceList = new ArrayList<>();
    private final Filter mFilter = new RuchPlaceFilter(this);
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;

    public RUCHPlaceAdapter(Context context, int resource) {
        super(context, resource);
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
    }

    /**
     * Blocks on the network call, so it must be called off the main thread. Any failure, including
     * a null body or a missing key, is printed and returns null.
     */
    final List<RUCHPlaceModel> getPlaceList(String searchQuery) {
        try {
            RetrofitProvider.Remote remote = RetrofitProvider.createService(BaseUrlProvider.getBaseUrl(mContext),
                    RetrofitProvider.Remote.class);

            Response<ResponseBody> response = remote.getRuchPlaceList(searchQuery).blockingSingle();

            JSONObject jsonObject = new JSONObject(response.body().string());
            List<RUCHPlaceModel> placeList = new ArrayList<>();
            JSONArray country = jsonObject.getJSONObject("data").getJSONArray("city");
            for (int i = 0; i < country.length(); i++) {
                JSONObject jsonObject1 = country.getJSONObject(i);
                // getString throws when an entry lacks "label" or "value", so one bad entry makes
                // the whole call return null.
                String label = jsonObject1.getString("label");
                String value = jsonObject1.getString("value");

                RUCHPlaceModel ruchModel = new RUCHPlaceModel();
                ruchModel.label = label;
                ruchModel.value = value;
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
        return mPlaceList.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.spinner_drop_down_item, parent, false);

        TextView label = view.findViewById(R.id.nameTextView);
        // Multi-line wrapping is switched on in a posted task, so long city names wrap in the
        // dropdown.
        label.post(() -> label.setSingleLine(false));

        RUCHPlaceModel znakiModel = getItem(position);
        if (znakiModel != null) {
            label.setText(znakiModel.label);
        }
        return view;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return this.mFilter;
    }

    @Override
    public RUCHPlaceModel getItem(int position) {
        // Returns null past the end instead of throwing, and the views then leave the text empty.
        if (mPlaceList.size() > position) return mPlaceList.get(position);
        return null;
    }

    @SuppressLint("ViewHolder")
    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        TextView textView = (TextView) mLayoutInflater.inflate(R.layout.spinner_text_inpost, parent, false);
        RUCHPlaceModel znakiModel = getItem(position);
        if (znakiModel != null) {
            textView.setText(String.valueOf(znakiModel.label));
        }
        return textView;
    }
}
