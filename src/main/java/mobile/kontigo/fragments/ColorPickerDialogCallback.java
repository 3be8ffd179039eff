/*
 * Extends MatchCosmeticsDialog so that closing it writes the dialog's inherited group1Selected
 * flag back to the radio button held by the AvatarRadioClickListener that created it.
 */
package mobile.kontigo.fragments;

import android.content.Context;

import java.util.ArrayList;

import mobile.kontigo.customviews.MatchCosmeticsImageView;
import mobile.kontigo.dialogs.MatchCosmeticsDialog;

/**
 * Match cosmetics dialog that updates the radio button state when dismissed.
 */
class ColorPickerDialogCallback extends MatchCosmeticsDialog {

    private final AvatarRadioClickListener clickListener;

    ColorPickerDialogCallback(AvatarRadioClickListener clickListener,
                              Context context,
                              ArrayList skinItems,
                              MatchCosmeticsImageView skinView,
                              MatchCosmeticsImageView productView) {
        super(context, skinItems, skinView, productView);
        this.clickListener = clickListener;
    }

    @Override
    public void dismiss() {
        // The parent dismiss runs first, and only afterwards is the button's checked state synced
        // with the flag.
        super.dismiss();
        clickListener.radioButton.setChecked(group1Selected);
    }

}
