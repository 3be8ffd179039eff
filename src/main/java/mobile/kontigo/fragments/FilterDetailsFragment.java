/*
 * Lets the user edit the options of one filter passed in the "filter_model" argument.
 * onViewCreated builds a FilterOptionsAdapter for the list and wires the select-all and
 * unselect-all buttons. It then copies the filter and each of its options into the fragment's own
 * FilterModel, which the adapter displays and syncCartHashes returns. If the argument is missing,
 * the list stays empty, the title is not set and syncCartHashes returns null.
 */
package mobile.kontigo.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import mobile.kontigo.R;
import mobile.kontigo.adapters.FilterOptionsAdapter;
import mobile.kontigo.models.FilterModel;
import mobile.kontigo.models.FilterOptionsModel;

public class FilterDetailsFragment extends BaseCartFragment {
    /**
     * Created in onViewCreated; null before the view exists.
     */
    FilterOptionsAdapter filterAdapter;
    /**
     * The working copy; null until onViewCreated copies a non-null argument.
     */
    private FilterModel filter;

    private final View.OnClickListener selectAllListener = new OwnerSaveClickListener(this);
    private final View.OnClickListener unSelectAllListener = new OwnerLoadClickListener(this);

    private FilterModel getFilterFromArguments() {
        // Throws if the fragment has no arguments, since getArguments() would then be null.
        return (FilterModel)getArguments().getSerializable("filter_model");
    }

    /**
     * Returns the working copy, not the filter from the arguments, so it reflects any change made
     * to the options list the adapter was given.
     */
    public FilterModel syncCartHashes() {
        return filter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.filter_details_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Context context = getActivity();
        filterAdapter = new FilterOptionsAdapter(context);

        ((ListView) view.findViewById(R.id.filterListView)).setAdapter(filterAdapter);

        final Button selectAllButton = view.findViewById(R.id.selectAllButton);
        selectAllButton.setOnClickListener(selectAllListener);

        final Button unSelectAllButton = view.findViewById(R.id.unSelectAllButton);
        unSelectAllButton.setOnClickListener(unSelectAllListener);

        final FilterModel filter = getFilterFromArguments();

        if (filter == null) {
            return;
        }

        // Work on a copy so changes are not applied to the passed filter until confirmed.
        this.filter = new FilterModel();
        this.filter.setName(filter.getName());
        this.filter.setAttribute(filter.getAttribute());
        this.filter.setCode(filter.getCode());

        final ArrayList<FilterOptionsModel> newOptionsList = new ArrayList<>();
        final ArrayList<FilterOptionsModel> filterOptionsList = filter.getFilterOptionsList();

        // Each option is copied field by field (selected, count, label, value); a null options
        // list in the argument would throw on size().
        for (int i = 0; i < filterOptionsList.size(); i++) {
            FilterOptionsModel parentOption = filterOptionsList.get(i);
            FilterOptionsModel childOption = new FilterOptionsModel();
            childOption.setSelected(parentOption.isSelected());
            childOption.setCount(parentOption.getCount());
            childOption.setLabel(parentOption.getLabel());
            childOption.setValue(parentOption.getValue());
            newOptionsList.add(childOption);
        }

        this.filter.setFilterOptionsList(newOptionsList);

        // The adapter gets the copy's list, so changes made through it touch the copy and not the
        // argument's options.
        filterAdapter.setOptions(this.filter.getFilterOptionsList());

        final String tileName = this.filter.getName();
        ((TextView) view.findViewById(R.id.titleTextView)).setText(String.valueOf(tileName));
    }
}
