/*
 * Close-button handler of MatchCosmeticsDialog that only dismisses it; it does not undo any choice
 * already made.
 */
package mobile.kontigo.dialogs;

import android.view.View;

class MatchCosmeticsDismissClickListener implements View.OnClickListener
{

    final MatchCosmeticsDialog dialog;

    MatchCosmeticsDismissClickListener(MatchCosmeticsDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
