/*
 * Click handler that opens a new shade picker dialog over the fragment's lips items and lips
 * image, tied to one radio button.
 */
package mobile.kontigo.fragments;

import android.view.View;
import android.widget.RadioButton;

class OpenShadePickerListener implements View.OnClickListener {
    final RadioButton radioButton;
    final MatchCosmeticsFragment fragment;

    OpenShadePickerListener(MatchCosmeticsFragment matchCosmeticsFragment, RadioButton radioButton) {
        this.fragment = matchCosmeticsFragment;
        this.radioButton = radioButton;
    }

    @Override
    public void onClick(View view) {
        // A new dialog is built on each click and gets this listener, so on dismiss it can update
        // radioButton; the second image view is null.
        ShadePickerDialog shadePickerDialog = new ShadePickerDialog(this, this.fragment.getActivity(), this.fragment.lipsItems, this.fragment.lipsView, null);
        shadePickerDialog.show();
    }
}
