/*
 * Click handler that opens a new colour picker dialog over the fragment's hair items and hair
 * image, tied to one radio button.
 */
package mobile.kontigo.fragments;

import android.view.View;
import android.widget.RadioButton;

class OpenColorPickerListener implements View.OnClickListener {
    final RadioButton radioButton;
    final MatchCosmeticsFragment fragment;

    OpenColorPickerListener(MatchCosmeticsFragment matchCosmeticsFragment, RadioButton radioButton) {
        this.fragment = matchCosmeticsFragment;
        this.radioButton = radioButton;
    }

    @Override
    public void onClick(View view) {
        // A new dialog is built on each click. Passing this listener lets the dialog set
        // radioButton when it is dismissed; the second image view is null.
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this, this.fragment.getActivity(), this.fragment.hairItems, this.fragment.hairView, null);
        colorPickerDialog.show();
    }
}
