/*
 * Passes only onTextChanged on to the fragment, and the other two TextWatcher hooks do nothing.
 * PostCodeWatcher extends this class and overrides that one method, so both fields and the empty
 * hooks are shared by the two watchers.
 */
package mobile.kontigo.loyalty_card;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Forwards phone number edits to onTextChangedPhoneNumber.
 */
class PhoneNumberWatcher implements TextWatcher {
    final AssignLoyaltyCardFragment_ViewBinding binding;
    final AssignLoyaltyCardFragment fragment;

    PhoneNumberWatcher(AssignLoyaltyCardFragment_ViewBinding binding, AssignLoyaltyCardFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * Left empty, so nothing happens before an edit is applied.
     */
    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // The arguments go through unchanged: count characters starting at start replaced before
        // old characters.
        fragment.onTextChangedPhoneNumber(text, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
