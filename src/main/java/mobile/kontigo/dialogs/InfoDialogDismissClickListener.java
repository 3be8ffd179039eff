/*
 * Close handler of MatchCosmeticsInfoDialog; it only dismisses the dialog and has no other effect.
 */
package mobile.kontigo.dialogs;

import android.view.View;

class InfoDialogDismissClickListener implements View.OnClickListener
{

    final MatchCosmeticsInfoDialog dialog;

    InfoDialogDismissClickListener(MatchCosmeticsInfoDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
