/*
 * Filter for the InPost spinner that narrows the spinner's full point list, mTempItems, down to
 * the points whose street contains the typed text. performFiltering fills the spinner's shared
 * mSuggestions list and returns a copy of it. publishResults then swaps that copy into mInPostList
 * on the spinner's handler and refreshes the spinner.
 */
package mobile.kontigo.adapters;

import android.widget.Filter;

import java.util.ArrayList;

import mobile.kontigo.models.InPostModel;

class InPostSpinnerFilter extends Filter {
    final InPostSpinnerAdapter spinner;

    InPostSpinnerFilter(final InPostSpinnerAdapter spinner) {
        this.spinner = spinner;
    }

    @Override
    public CharSequence convertResultToString(Object resultsValue) {
        if (resultsValue == null) {
            return "";
        }
        else {
            final InPostModel model = (InPostModel) (resultsValue);
            // Gives a selected point the text "town,street,(name)", with no spaces after the
            // commas.
            return String.format("%s,%s,(%s)", model.getTown(), model.getStreet(), model.getName());
        }
    }

    @Override
    protected FilterResults performFiltering(CharSequence charSequence) {
        if (charSequence != null) {
            spinner.mSuggestions.clear();
            for (final InPostModel inPostModel : spinner.mTempItems) {
                // The match ignores case. For example, typing "lip" matches a street named
                // "Lipowa".
                if (inPostModel.getStreet().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                    spinner.mSuggestions.add(inPostModel);
                }
            }
            final FilterResults filterResults = new FilterResults();
            // The results are a copy, so the next filtering pass cannot change them while they
            // are published.
            filterResults.values = new ArrayList<>(spinner.mSuggestions);
            filterResults.count = spinner.mSuggestions.size();
            return filterResults;
        }
        else {
            // A null constraint returns results whose values are null. publishResults treats that
            // as a request to restore the full mTempItems list.
            return new FilterResults(); // empty result
        }

    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // The list change and notifyDataSetChanged are posted to the spinner's handler rather than
        // run inline.
        spinner.handler.post(() -> {
            if (filterResults != null && filterResults.values != null) {
                ArrayList<InPostModel> filteredList = (ArrayList<InPostModel>) filterResults.values;
                spinner.mInPostList.clear();
                spinner.mInPostList.addAll(filteredList);
            }
            else {
                spinner.mInPostList.clear();
                spinner.mInPostList.addAll(spinner.mTempItems);
            }
            spinner.notifyDataSetChanged();
        });
    }
}
