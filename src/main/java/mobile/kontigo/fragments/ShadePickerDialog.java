/*
 * Shade-choice dialog opened by OpenShadePickerListener; on closing it copies its selection state
 * back to that listener's radio button.
 */
package mobile.kontigo.fragments;

import android.content.Context;

import java.util.ArrayList;

import mobile.kontigo.customviews.MatchCosmeticsImageView;
import mobile.kontigo.dialogs.MatchCosmeticsDialog;

class ShadePickerDialog extends MatchCosmeticsDialog {
    final OpenShadePickerListener owner;

    ShadePickerDialog(OpenShadePickerListener listener, Context context, ArrayList arrayList, MatchCosmeticsImageView matchCosmeticsImageView, MatchCosmeticsImageView secondImageView) {
        super(context, arrayList, matchCosmeticsImageView, secondImageView);
        this.owner = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the base dismiss, so the radio button reflects group1Selected as it stands
        // when the dialog closes.
        this.owner.radioButton.setChecked(this.group1Selected);
    }
}
