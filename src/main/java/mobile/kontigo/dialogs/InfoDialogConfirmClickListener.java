/*
 * Confirm handler of MatchCosmeticsInfoDialog: closes the dialog, then starts
 * MatchCosmeticsActivity from the context the dialog was built with.
 */
package mobile.kontigo.dialogs;

import android.content.Intent;
import android.view.View;

import mobile.kontigo.activities.MatchCosmeticsActivity;

class InfoDialogConfirmClickListener implements View.OnClickListener
{

    final MatchCosmeticsInfoDialog dialog;

    InfoDialogConfirmClickListener(MatchCosmeticsInfoDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
        Intent intent = new Intent(dialog.context, MatchCosmeticsActivity.class);
        dialog.context.startActivity(intent);
    }
}
