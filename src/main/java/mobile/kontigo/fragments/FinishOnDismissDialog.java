/*
 * A message dialog that, once dismissed, also finishes the activity hosting the fragment held by
 * its RestorePasswordCallback.
 */
package mobile.kontigo.fragments;

import android.content.Context;

import mobile.kontigo.dialogs.MessageDialog;

class FinishOnDismissDialog extends MessageDialog {
    final RestorePasswordCallback owner;

    FinishOnDismissDialog(RestorePasswordCallback owner, Context context, String message) {
        super(context, message);
        this.owner = owner;
    }

    @Override
    public void dismiss() {
        // The dialog closes before the activity is finished.
        super.dismiss();
        owner.fragment.getActivity().finish();
    }
}
