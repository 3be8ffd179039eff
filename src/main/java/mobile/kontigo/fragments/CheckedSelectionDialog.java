/*
 * Extends the cosmetics matching dialog so that closing it updates the radio button held by the
 * FilterDialogClickListener that opened it. The button shows whether both item groups from that
 * listener have a selection.
 */
package mobile.kontigo.fragments;

import android.content.Context;
import android.widget.RadioButton;

import java.util.ArrayList;

import mobile.kontigo.customviews.MatchCosmeticsImageView;
import mobile.kontigo.dialogs.MatchCosmeticsDialog;

class CheckedSelectionDialog extends MatchCosmeticsDialog {
  final FilterDialogClickListener owner;

  CheckedSelectionDialog(FilterDialogClickListener owner, Context context,
                         ArrayList items, MatchCosmeticsImageView firstView,
                         MatchCosmeticsImageView secondView) {
    super(context, items, firstView, secondView);
    this.owner = owner;
  }

  @Override
  public void dismiss() {
    // Superclass dismissal runs before the selection flags are read, so the button is updated only
    // after the dialog closes.
    super.dismiss();
    RadioButton radioButton = this.owner.radioButton;
    boolean checked;
    // Checked only when both groups have a selection
    if (this.group1Selected && this.group2Selected) {
      checked = true;
    } else {
      checked = false;
    }

    radioButton.setChecked(checked);
  }
}
