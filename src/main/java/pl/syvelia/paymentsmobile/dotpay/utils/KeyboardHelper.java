/*
 * Hides the soft keyboard that the given field opened.
 */
package pl.syvelia.paymentsmobile.dotpay.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardHelper {

    public static void hideSoftKeyboard(Activity activity, EditText editText) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the field's window token, so the field must be attached to a window. Flags 0 means
        // no hide conditions.
        manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
