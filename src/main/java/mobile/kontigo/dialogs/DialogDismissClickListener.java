/*
 * Click listener that only closes the MatchCosmeticsDialog it was built with; that dialog uses it
 * for its confirm button.
 */
package mobile.kontigo.dialogs;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener
{

    final MatchCosmeticsDialog dialog;

    DialogDismissClickListener(MatchCosmeticsDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
