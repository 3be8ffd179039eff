/*
 * Base list adapter for the filter screen, showing one row per filter with its selected options
 * laid out as chips in a FlowLayout. Callers fill it through replaceItems and empty it through
 * clear, and both refresh the list. Each chip's click is handed to a FilterModelClickListener
 * built with the adapter, the filter and the option. Subclasses must implement onOptionSelected.
 */
package mobile.kontigo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import mobile.kontigo.R;
import mobile.kontigo.models.FilterModel;
import mobile.kontigo.models.FilterOptionsModel;

import org.apmem.tools.layouts.FlowLayout;

public abstract class FilterListAdapter extends BaseAdapter {
    /**
     * Backing list for the rows. It is only changed by clear and replaceItems, and each of those
     * calls notifyDataSetChanged afterwards.
     */
    private final ArrayList<FilterModel> items = new ArrayList<>();
    private final LayoutInflater inflater;

    public FilterListAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private void mergeOptions(FilterModel newFilter, FilterModel oldFilter) {
        ArrayList<FilterOptionsModel> mergedOptions = new ArrayList<>();
        ArrayList<FilterOptionsModel> oldOptions = oldFilter.getFilterOptionsList();
        ArrayList<FilterOptionsModel> newOptions = newFilter.getFilterOptionsList();
        for (int i=0; i<newOptions.size(); i++) {
            FilterOptionsModel oldOption;
            FilterOptionsModel newOption = newOptions.get(i);
            FilterOptionsModel mergedOption = new FilterOptionsModel();
            for (int i1=0; i1<oldOptions.size(); i1++) {
                oldOption = oldOptions.get(i1);
                if (newOption.getValue().equals(oldOption.getValue())) {
                    mergedOption = oldOption;
                } else {
                    mergedOption = newOption;
                }
            }
            mergedOptions.add(mergedOption);
        }
        oldFilter.setFilterOptionsList(mergedOptions);
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    /**
     * When both lists have the same length, the new filters replace the old ones outright.
     * Otherwise each old filter whose code equals a new filter's code is swapped for that new
     * filter. The caller's _oldFilters list is changed in place and its contents are then copied
     * into items.
     */
    public void replaceItems(ArrayList<FilterModel> _oldFilters, ArrayList<FilterModel> _newFilters) {
        this.items.clear();
        if (_oldFilters.size() == _newFilters.size()) {
            this.items.addAll(_newFilters);
        } else {
            for (int i=0; i<_oldFilters.size(); i++) {
                FilterModel oldFilter = _oldFilters.get(i);
                for (int i1=0; i1<_newFilters.size(); i1++){
                    FilterModel newFilter = _newFilters.get(i1);
                    if (oldFilter.getCode().equals(newFilter.getCode())) {
                        _oldFilters.set(i, newFilter);
                        _oldFilters.remove(oldFilter);
                    }
                }
            }
            this.items.addAll(_oldFilters);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public FilterModel getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so the ids cannot be used to tell rows apart.
        return 0;
    }

    /**
     * Hook that concrete subclasses implement to react to an option choice for a given filter.
     */
    protected abstract void onOptionSelected(FilterModel filter, FilterOptionsModel selected);

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so the FlowLayout
        // never holds chips left over from an earlier binding.
        View myView = inflater.inflate(R.layout.filter_list_item, parent, false);
        FilterModel filter = getItem(i);
        String name = filter.getName();
        TextView nameTextView = myView.findViewById(R.id.nameTextView);
        nameTextView.setText(filter.getName());
        FlowLayout flowLayout = myView.findViewById(R.id.flowLayout);
        flowLayout.removeAllViews();
        ArrayList<FilterOptionsModel> optionsList = filter.getFilterOptionsList();
        for (int x=0; x<optionsList.size(); x++) {
            FilterOptionsModel filterOption = optionsList.get(x);
            // Only options marked selected get a chip. A filter with no selected option shows just
            // its name.
            if (filterOption.isSelected()) {
                View filterOptionView = inflater.inflate(R.layout.filter_item, flowLayout, false);
                TextView titleTextView = filterOptionView.findViewById(R.id.titleTextView);
                titleTextView.setText(filterOption.getLabel());
                titleTextView.setOnClickListener(new FilterModelClickListener(this, filter, filterOption));
                flowLayout.addView(filterOptionView);
            }
        }
        return myView;
    }
}
