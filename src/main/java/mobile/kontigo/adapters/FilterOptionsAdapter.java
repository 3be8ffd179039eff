/*
 * Shows filter options as checkbox rows in an AdapterView, and the models' selected flags are the
 * only selection state. Tapping a row toggles its option through FilterOptionClickListener, while
 * selectAll and deselectAll set every flag at once. Every change ends with notifyDataSetChanged,
 * so the checkboxes are redrawn from the flags.
 */
package mobile.kontigo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import java.util.ArrayList;

import mobile.kontigo.R;
import mobile.kontigo.models.FilterOptionsModel;

public class FilterOptionsAdapter extends BaseAdapter {

    private final ArrayList<FilterOptionsModel> options = new ArrayList<>();
    private final LayoutInflater layoutInflater;

    public FilterOptionsAdapter(Context context) {
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void selectAll() {
        for (int i = 0; i < options.size(); i++) {
            getItem(i).setSelected(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list do
     * not show until setOptions is called again.
     */
    public void setOptions(ArrayList<FilterOptionsModel> options) {
        this.options.clear();
        this.options.addAll(options);
        notifyDataSetChanged();
    }

    public void deselectAll() {
        for (int i = 0; i < options.size(); i++) {
            getItem(i).setSelected(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public FilterOptionsModel getItem(int i) {
        return options.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell options apart.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Recycled rows are reused, so every view field below must be set again for the new
        // position.
        if (convertView == null)
            convertView = layoutInflater.inflate(R.layout.filter_details_item, viewGroup, false);

        FilterOptionsModel filterDetailModel = getItem(i);

        TextView nameTextView = convertView.findViewById(R.id.nameTextView);
        nameTextView.setText(filterDetailModel.getLabel());

        CheckBox checkBox = convertView.findViewById(R.id.checkBox);
        checkBox.setChecked(filterDetailModel.isSelected());
        // The checkbox can't take taps itself, so a tap reaches the row listener and the model
        // flag stays the one source of truth.
        checkBox.setClickable(false);

        // A new listener is bound on each call so that a recycled row toggles the option now at
        // its position, not the one it showed before.
        convertView.setOnClickListener(new FilterOptionClickListener(this, filterDetailModel));

        return convertView;
    }

}
