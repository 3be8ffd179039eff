package mobile.kontigo.dialogs;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Editing the place text drops the chosen place, so the point list is not kept for another city.
 * Picking a suggestion sets the place again right after its text is filled in.
 */
class RuchPlaceTextWatcher implements TextWatcher {
    final RuchDialog dialog;

    RuchPlaceTextWatcher(RuchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        RuchDialog.applyPlace(dialog, null);
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
