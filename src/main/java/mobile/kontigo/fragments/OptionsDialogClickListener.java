/*
 * Opens a one-group selection dialog over the brow items, passing null as the second view. The
 * dialog sets this listener's radio button when it is dismissed.
 */
package mobile.kontigo.fragments;

import android.view.View;
import android.widget.RadioButton;

class OptionsDialogClickListener implements View.OnClickListener {
  final MatchCosmeticsFragment fragment;
  final RadioButton radioButton;

  OptionsDialogClickListener(MatchCosmeticsFragment fragment, RadioButton radioButton) {
    this.fragment = fragment;
    this.radioButton = radioButton;
  }

  @Override
  public void onClick(View view) {
    (new OptionsSelectionDialog(
      this,
      this.fragment.getActivity(),
      this.fragment.browsItems,
      this.fragment.browsView,
      null
    )).show();
  }
}
