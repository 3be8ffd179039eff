/*
 * Mirror of the ascending handler for the descending button. Clicking a selected descending
 * attribute deselects it, leaving neither selected; otherwise descending is selected and ascending
 * cleared. notifyDataSetChanged then redraws the radio buttons from the models.
 */
package mobile.kontigo.adapters;

import android.view.View;

import mobile.kontigo.models.SortAttributeModel;

class SortDescClickListener implements View.OnClickListener {

    final SortListAdapter adapter;

    final SortAttributeModel descModel;

    final SortAttributeModel ascModel;

    SortDescClickListener(SortListAdapter adapter, SortAttributeModel descModel, SortAttributeModel ascModel) {
        this.adapter = adapter;
        this.descModel = descModel;
        this.ascModel = ascModel;
    }

    @Override
    public void onClick(View view) {
        if (descModel.isSelected()) {
            descModel.setSelected(false);
        } else {
            ascModel.setSelected(false);
            descModel.setSelected(true);
        }
        adapter.notifyDataSetChanged();
    }
}
