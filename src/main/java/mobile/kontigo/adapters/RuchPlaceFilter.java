/*
 * Filter for the RUCH place adapter that fills the adapter's shared mSuggestions list from
 * getPlaceList. performFiltering returns a snapshot copy of that list, and publishResults moves a
 * non-empty snapshot into the visible mPlaceList.
 */
package mobile.kontigo.adapters;

import android.annotation.SuppressLint;
import android.widget.Filter;

import app.logging.AppLogger;

import java.util.ArrayList;
import java.util.List;

import mobile.kontigo.models.RUCHPlaceModel;

class RuchPlaceFilter extends Filter {
    final RUCHPlaceAdapter adapter;

    RuchPlaceFilter(final RUCHPlaceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        RUCHPlaceModel place = (RUCHPlaceModel) resultValue;
        return place == null ? "" : String.valueOf(place.label);
    }

    @Override
    @SuppressLint("CheckResult")
    protected FilterResults performFiltering(CharSequence constraint) {
        // With a null constraint, mSuggestions is left unchanged, so the previous suggestions are
        // published again.
        if (constraint != null) {
            String myConstraint = constraint.toString();
            adapter.mSuggestions.clear();
            List<RUCHPlaceModel> places = adapter.getPlaceList(myConstraint);
            if (places != null)
                adapter.mSuggestions.addAll(places);
        }
        // Logs a fixed message on every filtering pass, whatever the constraint.
        AppLogger.log("%s FilterResults", new Object[]{"result"});
        FilterResults filterResults = new FilterResults();
        // The results hold a separate copy of the adapter's suggestions list.
        ArrayList<RUCHPlaceModel> snapshot = new ArrayList<>(adapter.mSuggestions);
        filterResults.values = snapshot;
        filterResults.count = snapshot.size();
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        if (results != null) {
            ArrayList<RUCHPlaceModel> list = (ArrayList) results.values;
            // An empty snapshot leaves mPlaceList and the display unchanged, so the last non-empty
            // places remain shown.
            if (list.size() > 0) {
                adapter.mPlaceList.clear();
                adapter.mPlaceList.addAll(list);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
