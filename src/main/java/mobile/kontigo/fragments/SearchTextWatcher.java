package mobile.kontigo.fragments;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Each change of the search text asks for quick-search suggestions for the new text.
 */
class SearchTextWatcher implements TextWatcher {
    final MainFragment fragment;

    SearchTextWatcher(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        MainFragment.searchProducts(fragment, editable.toString());
    }
}
