/*
 * Inserts hyphens into the fragment's birth-date field as the user types: one after the fourth
 * character and one after the seventh. It compares the text length before and after each edit, so
 * deleting characters never adds a hyphen.
 */
package mobile.kontigo.loyalty_card;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class BirthDateTextWatcher implements TextWatcher {

    /**
     * Length captured in beforeTextChanged. afterTextChanged compares against it to detect a
     * deletion.
     */
    int previousLength;

    final AssignLoyaltyCardFragment fragment;

    BirthDateTextWatcher(AssignLoyaltyCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousLength = s.length();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = s.length();

        // nie dodajemy "-" podczas usuwania znaków
        if (previousLength > length) {
            return;
        }

        String string = s.toString();
        String[] strings = string.split("-");

        // Example: typing the last digit of 1990 gives length 4 and one part, so the text becomes
        // 1990-. Typing up to 1990-05 gives length 7 and two parts, so it becomes 1990-05-. The
        // part count keeps an existing hyphen from being doubled.
        if (length == 4 && strings.length == 1 || (length == 7 && strings.length == 2)) {
            string += "-";
            // setText runs this watcher again. The nested call sees length 5 or 8, matches neither
            // case and changes nothing.
            fragment.birthDateEditText.setText(String.valueOf(string));
            EditText birthDateEditText = fragment.birthDateEditText;
            // Puts the cursor after the inserted hyphen, so typing continues at the end.
            birthDateEditText.setSelection(birthDateEditText.length());
        }
    }
}
