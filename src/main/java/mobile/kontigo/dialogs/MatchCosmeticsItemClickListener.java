/*
 * Radio-row click handler of MatchCosmeticsDialog that keeps one choice per group and passes the
 * chosen code to the matching image view.
 */
package mobile.kontigo.dialogs;

import android.view.View;

import mobile.kontigo.models.MatchCosmeticsModel;

class MatchCosmeticsItemClickListener implements View.OnClickListener
{

    final MatchCosmeticsDialog.MatchCosmeticsAdapter adapter;
    final int group;
    final MatchCosmeticsModel model;

    MatchCosmeticsItemClickListener(MatchCosmeticsDialog.MatchCosmeticsAdapter adapter, int group, MatchCosmeticsModel model)
    {
        this.adapter = adapter;
        this.group = group;
        this.model = model;
    }

    @Override
    public void onClick(View view)
    {
        MatchCosmeticsModel model1;
        // Only one item per group may be selected
        int i = 0;
        // Every item of the clicked group, header rows included, is cleared before the clicked one
        // is set; with A checked and B clicked in group 1, both end unset and then B is set.
        for (int j = adapter.dialog.items.size(); i < j; i++)
        {
            model1 = (MatchCosmeticsModel)adapter.dialog.items.get(i);
            if (group == model1.getGroup())
            {
                model1.setSelected(false);
            }
        }

        // Group 2 is applied only when confirmImageView exists, while group 1 uses closeImageView
        // without a check; any other group changes only the selection.
        if (group == 1)
        {
            adapter.dialog.closeImageView.setCode(model.getCode());
            adapter.dialog.group1Selected = true;
        } else
        if (group == 2 && adapter.dialog.confirmImageView != null)
        {
            adapter.dialog.confirmImageView.setCode(model.getCode());
            adapter.dialog.group2Selected = true;
        }
        model.setSelected(true);
        // The redraw makes getView reapply the checked states from the models.
        adapter.notifyDataSetChanged();
    }
}
