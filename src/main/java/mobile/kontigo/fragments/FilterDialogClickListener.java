/*
 * Opens a two-group selection dialog over the eye and eye make-up items. On dismiss, the dialog
 * sets this listener's radio button.
 */
package mobile.kontigo.fragments;

import android.view.View;
import android.widget.RadioButton;

import java.util.ArrayList;

class FilterDialogClickListener implements View.OnClickListener {
  final MatchCosmeticsFragment fragment;
  final RadioButton radioButton;

  FilterDialogClickListener(MatchCosmeticsFragment fragment, RadioButton radioButton) {
    this.fragment = fragment;
    this.radioButton = radioButton;
  }

  @Override
  public void onClick(View view) {
    // A new list is built on each click, so the fragment's own lists stay unchanged; eye items
    // come first, then eye make-up items.
    ArrayList items = new ArrayList();
    items.addAll(this.fragment.eyesItems);
    items.addAll(this.fragment.eyesMakeUpItems);
    (new CheckedSelectionDialog(
      this,
      this.fragment.getActivity(),
      items,
      this.fragment.eyesView,
      this.fragment.eyesMakeUpView
    )).show();
  }
}
