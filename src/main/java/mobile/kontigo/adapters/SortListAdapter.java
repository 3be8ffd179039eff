/*
 * Builds one row per sort option, each with a label and an ascending/descending radio pair.
 * Selection lives in the SortAttributeModel objects, not in the radio buttons. The click listeners
 * change the models and ask this adapter to redraw, and getView sets the buttons from the models.
 * getSortList returns the adapter's own list, whose models carry the user's choices.
 */
package mobile.kontigo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;

import mobile.kontigo.R;
import mobile.kontigo.models.SortAttributeModel;
import mobile.kontigo.models.SortModel;

public class SortListAdapter extends BaseAdapter {

    private static final String TAG = "SortListAdapter";

    private final ArrayList<SortModel> sortList = new ArrayList<>();

    private final LayoutInflater inflater;

    public SortListAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ArrayList<SortModel> getSortList() {
        return sortList;
    }

    public void setSortList(ArrayList<SortModel> sortList) {
        // Copies items into the adapter's list, so the field never changes and later edits to the
        // caller's list are not seen.
        this.sortList.clear();
        this.sortList.addAll(sortList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.sortList.size();
    }

    @Override
    public SortModel getItem(int position) {
        return this.sortList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Rows are recycled, so the steps below reset any state a previous option left behind.
        if (null == view) {
            view = inflater.inflate(R.layout.sort_list_item, parent, false);
        }
        SortModel sortModel = getItem(position);
        ArrayList<SortAttributeModel> sortAttributeList = sortModel.getSortAttributeList();
        TextView nameTextView = view.findViewById(R.id.nameTextView);
        nameTextView.setText(sortModel.getLabel());
        RadioGroup radioGroup = view.findViewById(R.id.radioGroup);
        // Cleared first, so a recycled row does not keep the previous option's checked button when
        // neither model is selected.
        radioGroup.clearCheck();
        RadioButton ascRadioButton = view.findViewById(R.id.ASCRadioButton);
        RadioButton descRadioButton = view.findViewById(R.id.DESCRadioButton);
        // Only the first two attributes are used, read as ascending then descending. With fewer
        // than two, the buttons are blank and have no click handler.
        if (sortAttributeList.size() > 1) {
            final SortAttributeModel ascModel = sortAttributeList.get(0);
            final SortAttributeModel descModel = sortAttributeList.get(1);
            if (ascModel.isSelected()) ascRadioButton.setChecked(true);
            if (descModel.isSelected()) descRadioButton.setChecked(true);
            // New listeners are made on every bind, so they point at this row's models.
            ascRadioButton.setOnClickListener(new SortAscClickListener(SortListAdapter.this, ascModel, descModel));
            descRadioButton.setOnClickListener(new SortDescClickListener(SortListAdapter.this, descModel, ascModel));
            ascRadioButton.setText(ascModel.getLabel());
            descRadioButton.setText(descModel.getLabel());
        } else {
            ascRadioButton.setOnClickListener(null);
            descRadioButton.setOnClickListener(null);
            ascRadioButton.setText("");
            descRadioButton.setText("");
        }
        return view;
    }
}
