/*
 * Message dialog that, after the normal dismiss, finishes the activity of the fragment held by its
 * DialogAnimationCallback owner, so closing the message also closes that screen.
 */
package mobile.kontigo.fragments;

import android.content.Context;

import mobile.kontigo.dialogs.MessageDialog;

/**
 * Message dialog that finishes the owning activity when dismissed.
 */
class ErrorDialog extends MessageDialog {

    private final DialogAnimationCallback owner;

    ErrorDialog(DialogAnimationCallback owner, Context context, String message) {
        super(context, message);
        this.owner = owner;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        owner.fragment.getActivity().finish();
    }

}
