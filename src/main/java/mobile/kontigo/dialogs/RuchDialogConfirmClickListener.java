/*
 * Confirm handler of RuchDialog: passes the selected entry to onRuchSelected, or shows a
 * MessageDialog asking for one when selectedRuch is still null.
 */
package mobile.kontigo.dialogs;

import android.view.View;

class RuchDialogConfirmClickListener implements View.OnClickListener
{

    final RuchDialog dialog;

    RuchDialogConfirmClickListener(RuchDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        if (dialog.selectedRuch != null)
        {
            dialog.onRuchSelected(dialog.selectedRuch);
        } else
        {
            (new MessageDialog(dialog.context, "Proszę wybrać punkt paczki w ruchu")).show();
        }
    }
}
