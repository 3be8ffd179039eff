/*
 * Formats the delivery sheet's postal code field as the user types. It acts only in onTextChanged
 * and writes back to the fragment's postCodeEditText, and any exception is printed and ignored.
 */
package mobile.kontigo.fragments;

import android.text.Editable;
import android.text.TextWatcher;

// Adds the dash after the second digit of the postal code and clears the field when it is deleted
class DashFormatTextWatcher implements TextWatcher {
  final DeliverySheetFragment fragment;

  DashFormatTextWatcher(DeliverySheetFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void afterTextChanged(Editable editable) {
  }

  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count) {
    try {
      // Example: typing the second digit inserts at start 1 with nothing replaced, so "12" becomes
      // "12-" and the cursor moves to the end.
      if(start == 1 && before == 0) {
        // Each setText call re-enters this method with start 0, which matches neither branch, so
        // the watcher does not loop.
        this.fragment.postCodeEditText.setText(String.valueOf(this.fragment.postCodeEditText.getText().toString() + "-"));
        this.fragment.postCodeEditText.setSelection(this.fragment.postCodeEditText.getText().length());
      }

      if(start == 2 && before == 1) {
        this.fragment.postCodeEditText.setText("");
        this.fragment.postCodeEditText.setSelection(this.fragment.postCodeEditText.getText().length());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
