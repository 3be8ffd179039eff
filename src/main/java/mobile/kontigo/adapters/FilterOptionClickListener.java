/*
 * Row click listener that flips one option's selected flag and then redraws the whole
 * FilterOptionsAdapter, so the row's checkbox shows the new state.
 */
package mobile.kontigo.adapters;

import android.view.View;

import mobile.kontigo.models.FilterOptionsModel;

class FilterOptionClickListener implements View.OnClickListener {

    final FilterOptionsAdapter adapter;
    final FilterOptionsModel option;

    FilterOptionClickListener(FilterOptionsAdapter adapter, FilterOptionsModel option) {
        this.adapter = adapter;
        this.option = option;
    }

    @Override
    public void onClick(View v) {
        option.setSelected(!option.isSelected());
        adapter.notifyDataSetChanged();
    }

}
