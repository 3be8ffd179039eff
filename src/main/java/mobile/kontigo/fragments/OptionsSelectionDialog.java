/*
 * Single-group version of the cosmetics selection dialog, used with the brow items. On dismiss it
 * checks the opening listener's radio button exactly when the first group has a selection, and
 * clears the button otherwise.
 */
package mobile.kontigo.fragments;

import android.content.Context;
import android.widget.RadioButton;

import java.util.ArrayList;

import mobile.kontigo.customviews.MatchCosmeticsImageView;
import mobile.kontigo.dialogs.MatchCosmeticsDialog;

class OptionsSelectionDialog extends MatchCosmeticsDialog {
  final OptionsDialogClickListener owner;

  OptionsSelectionDialog(OptionsDialogClickListener owner, Context context,
                         ArrayList items, MatchCosmeticsImageView firstView,
                         MatchCosmeticsImageView secondView) {
    super(context, items, firstView, secondView);
    this.owner = owner;
  }

  @Override
  public void dismiss() {
    super.dismiss();
    RadioButton radioButton = this.owner.radioButton;
    boolean checked;
    if (this.group1Selected) {
      checked = true;
    } else {
      checked = false;
    }

    radioButton.setChecked(checked);
  }
}
