/*
 * Shows a list of header rows and radio-button rows, each carrying a group number, where a pick
 * keeps at most one selected row per group. MatchCosmeticsAdapter renders the shared items list
 * and attaches a MatchCosmeticsItemClickListener to each radio row. That listener rewrites the
 * selected flags, passes the picked code to closeImageView for group 1 or to confirmImageView for
 * group 2, and asks the adapter to redraw. Both buttons only dismiss.
 */
package mobile.kontigo.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

import mobile.kontigo.R;
import mobile.kontigo.customviews.CustomHeightListView;
import mobile.kontigo.customviews.MatchCosmeticsImageView;
import mobile.kontigo.models.MatchCosmeticsModel;

public class MatchCosmeticsDialog extends Dialog
{
    /**
     * Inner adapter over the dialog's items; its dialog field lets the click listener reach the
     * items and image views.
     */
    class MatchCosmeticsAdapter extends BaseAdapter
    {

        final MatchCosmeticsDialog dialog = MatchCosmeticsDialog.this;

        @Override
        public int getCount()
        {
            return items.size();
        }

        @Override
        public MatchCosmeticsModel getItem(int position)
        {
            return (MatchCosmeticsModel)items.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0L;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View view;
            MatchCosmeticsModel model;
            int group;
            model = getItem(position);
            group = model.getGroup();
            if (model.getViewType() == MatchCosmeticsModel.HEADER_VIEW)
            {
                view = inflater.inflate(R.layout.match_cosmetics_header_item, parent, false);
                ((TextView)view.findViewById(R.id.headerTextView)).setText(model.getName());
            } else
            {
                view = inflater.inflate(R.layout.match_cosmetics_list_item, parent, false);
                RadioButton radioButton = view.findViewById(R.id.radioButton);
                radioButton.setText(model.getName());
                boolean selected = model.isSelected();
                radioButton.setChecked(selected);
                // Drawing a checked row of group 1 or 2 records that the group has a choice; rows
                // of other groups set neither flag.
                if (selected && group == 1)
                {
                    group1Selected = true;
                }
                if (selected && group == 2)
                {
                    group2Selected = true;
                }
                // Each radio row gets its own listener bound to its model and group.
                radioButton.setOnClickListener(new MatchCosmeticsItemClickListener(this, group, model));
            }
            return view;
        }

    }


    private final LayoutInflater inflater;
    final MatchCosmeticsImageView closeImageView;
    final MatchCosmeticsImageView confirmImageView;
    /**
     * Set to true once a row of that group is drawn checked or picked.
     */
    public boolean group1Selected;
    public boolean group2Selected;
    final ArrayList<MatchCosmeticsModel> items;

    public MatchCosmeticsDialog(Context context, ArrayList<MatchCosmeticsModel> items, MatchCosmeticsImageView closeImageView, MatchCosmeticsImageView confirmImageView)
    {
        super(context, R.style.DialogStyle);
        group1Selected = false;
        group2Selected = false;
        // A touch outside the dialog closes it.
        setCanceledOnTouchOutside(true);
        this.items = items;
        this.closeImageView = closeImageView;
        this.confirmImageView = confirmImageView;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match_cosmetics_dialog);
        MatchCosmeticsAdapter adapter = new MatchCosmeticsAdapter();
        CustomHeightListView listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        // Height is one item height times the row count, headers included; for a 40 px item and 6
        // rows the list gets 240 px.
        listView.setListHeight((int)getContext().getResources().getDimension(R.dimen.match_cosmetics_item_list_height) * items.size());
        Button closeButton = findViewById(R.id.closeButton);
        Button button1 = findViewById(R.id.confirmButton);
        closeButton.setOnClickListener(new MatchCosmeticsDismissClickListener(this));
        button1.setOnClickListener(new DialogDismissClickListener(this));
    }
}
