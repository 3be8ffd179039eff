/*
 * Spinner adapter for InPost points that renders each entry as town, street and name, or as a
 * blank row when the town is empty. It keeps its own copies of the items, and mInPostList alone
 * drives the count, getItem and both views. The package-visible lists and the main-looper handler
 * are open to InPostSpinnerFilter, which is built with this adapter and returned by getFilter.
 */
package mobile.kontigo.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import mobile.kontigo.R;
import mobile.kontigo.models.InPostModel;

public class InPostSpinnerAdapter extends ArrayAdapter<InPostModel> {

    final ArrayList<InPostModel> mTempItems = new ArrayList<>();

    final ArrayList<InPostModel> mSuggestions = new ArrayList<>();

    ArrayList<InPostModel> mInPostList = new ArrayList<>();

    private final Filter mNameFilter = new InPostSpinnerFilter(this);

    final Handler handler = new Handler(Looper.getMainLooper());

    private final LayoutInflater mLayoutInflater;

    public InPostSpinnerAdapter(Context context, int textViewResourceId, ArrayList<InPostModel> InPostList) {
        super(context, textViewResourceId, InPostList);
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Copies are taken, so later changes to the caller's list reach neither mInPostList nor
        // mTempItems.
        mInPostList.addAll(InPostList);
        mTempItems.addAll(InPostList);
    }

    @Override
    public int getCount() {
        // Counts mInPostList, not the list handed to ArrayAdapter; a null list would read as zero
        // rows.
        return null == mInPostList ? 0 : mInPostList.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        View dropDownView;
        // A fresh view is inflated on each call, and convertView is not reused.
        dropDownView = mLayoutInflater.inflate(R.layout.spinner_drop_down_item, parent, false);
        TextView view = dropDownView.findViewById(R.id.nameTextView);
        // Posting defers ExpandTextRunnable to a later pass of the UI thread instead of running it
        // during this call.
        view.post(new ExpandTextRunnable(this, view));
        InPostModel model = getItem(position);
        if (null != model) {
            // getTown must not be null. An empty town gives a blank row; otherwise the text reads
            // like "Town,Street,(Name)".
            if (model.getTown().equals(""))
                view.setText("");
            else
                view.setText(model.getTown() + "," + model.getStreet() + ",(" + model.getName() + ")");
        }
        return dropDownView;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return mNameFilter;
    }

    public InPostModel getInPostModel(int index) {
        try {
            // Any lookup failure, such as an out-of-range index, returns null.
            return mInPostList.get(index);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public InPostModel getItem(int position) {
        // Only an index past the end gives null; a negative index still throws.
        if (mInPostList.size() > position) return mInPostList.get(position);
        return null;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        TextView view;
        // Uses the same text rule as the drop-down view, in the closed spinner's layout.
        view = (TextView) mLayoutInflater.inflate(R.layout.spinner_text_inpost, parent, false);
        InPostModel model = getItem(position);
        if (null != model) {
            if (model.getTown().equals(""))
                view.setText("");
            else
                view.setText(model.getTown() + "," + model.getStreet() + ",(" + model.getName() + ")");
        }
        return view;
    }
}
