/*
 * Handles a click on a radio button by building a ColorPickerDialogCallback from the owning
 * fragment's activity, skinItems and skinView, with no product view, and showing it. That dialog
 * later sets this listener's radioButton checked state when it is dismissed.
 */
package mobile.kontigo.fragments;

import android.view.View;
import android.widget.RadioButton;

import mobile.kontigo.dialogs.MatchCosmeticsDialog;

/**
 * Opens the match cosmetics dialog when the radio button is clicked.
 */
class AvatarRadioClickListener implements View.OnClickListener {

    private final MatchCosmeticsFragment owner;
    final RadioButton radioButton;

    AvatarRadioClickListener(MatchCosmeticsFragment owner, RadioButton button) {
        this.owner = owner;
        radioButton = button;
    }

    @Override
    public void onClick(View view) {
        MatchCosmeticsDialog dialog =
                new ColorPickerDialogCallback(this,
                        owner.getActivity(), owner.skinItems, owner.skinView, null);
        dialog.show();
    }

}
