/*
 * Filter for the RUCH adapter that asks the adapter's getPlaceList for the places matching the
 * typed text. performFiltering builds a new list from the result. publishResults copies it into
 * mSuggestions and, when it is non-empty, into the visible mRuchList.
 */
package mobile.kontigo.adapters;

import android.annotation.SuppressLint;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import mobile.kontigo.models.RuchModel;

class RuchAdapterFilter extends Filter {
    final RUCHAdapter adapter;

    RuchAdapterFilter(RUCHAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public CharSequence convertResultToString(Object obj) {
        RuchModel model = (RuchModel) obj;
        // A null result converts to an empty string, and any other result to its label.
        return model == null ? "" : String.valueOf(model.getLabel());
    }

    @Override
    @SuppressLint("CheckResult")
    protected FilterResults performFiltering(CharSequence constraint) {
        // A null constraint is passed on as an empty string, so getPlaceList is still called.
        String myConstraint = constraint == null ? "" : constraint.toString();
        ArrayList<RuchModel> suggestions = new ArrayList<>();
        List<RuchModel> places = adapter.getPlaceList(myConstraint);
        // A null place list gives empty results rather than failing.
        if (places != null)
            suggestions.addAll(places);
        FilterResults filterResults = new FilterResults();
        filterResults.values = suggestions;
        filterResults.count = suggestions.size();
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        if (results != null) {
            ArrayList<RuchModel> list = (ArrayList) results.values;
            adapter.mSuggestions.clear();
            adapter.mSuggestions.addAll(list);
            // An empty result still clears mSuggestions but leaves mRuchList and the display
            // unchanged, so the previous places stay visible.
            if (list.size() > 0) {
                adapter.mRuchList.clear();
                adapter.mRuchList.addAll(list);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
