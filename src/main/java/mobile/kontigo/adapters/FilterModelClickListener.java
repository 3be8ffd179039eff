/*
 * Row click listener that reports a single filter option and its parent filter to
 * FilterListAdapter.onOptionSelected, keeping both objects from bind time.
 */
package mobile.kontigo.adapters;

import android.view.View;

import mobile.kontigo.models.FilterModel;
import mobile.kontigo.models.FilterOptionsModel;

class FilterModelClickListener implements View.OnClickListener {
    final FilterListAdapter owner;
    final FilterModel filter;
    final FilterOptionsModel option;

    FilterModelClickListener(FilterListAdapter owner, FilterModel filter, FilterOptionsModel option) {
        this.owner = owner;
        this.filter = filter;
        this.option = option;
    }

    @Override
    public void onClick(View v) {
        owner.onOptionSelected(filter, option);
    }
}
