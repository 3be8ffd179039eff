/*
 * Filter list adapter for FilterFragment whose option-selected callback calls the fragment's
 * deselectOption with the same filter and option, leaving the state change to the fragment.
 */
package mobile.kontigo.fragments;

import android.content.Context;

import mobile.kontigo.adapters.FilterListAdapter;
import mobile.kontigo.models.FilterModel;
import mobile.kontigo.models.FilterOptionsModel;

class FilterOptionAdapter extends FilterListAdapter {

    final FilterFragment fragment;

    FilterOptionAdapter(FilterFragment f, Context context) {
        super(context);
        fragment = f;
    }

    @Override
    protected void onOptionSelected(FilterModel filter, FilterOptionsModel option) {
        fragment.deselectOption(filter, option);
    }
}
