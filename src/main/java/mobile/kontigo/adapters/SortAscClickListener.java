/*
 * Click handler for a sort option's ascending button. Clicking an ascending attribute that is
 * already selected clears it; otherwise ascending is selected and descending cleared, so at most
 * one of the pair stays selected. The adapter then redraws.
 */
package mobile.kontigo.adapters;

import android.view.View;

import mobile.kontigo.models.SortAttributeModel;

class SortAscClickListener implements View.OnClickListener {
    final SortListAdapter adapter;

    final SortAttributeModel ascModel;

    final SortAttributeModel descModel;

    SortAscClickListener(SortListAdapter adapter, SortAttributeModel ascModel, SortAttributeModel descModel) {
        this.adapter = adapter;
        this.ascModel = ascModel;
        this.descModel = descModel;
    }

    @Override
    public void onClick(View view) {
        if (ascModel.isSelected()) {
            ascModel.setSelected(false);
        } else {
            ascModel.setSelected(true);
            descModel.setSelected(false);
        }
        adapter.notifyDataSetChanged();
    }
}
