package pl.syvelia.paymentsmobile.dotpay.utils;

import android.app.Activity;
import android.widget.EditText;

import pl.syvelia.paymentsmobile.dotpay.R;

public class ValidatorHelper {

    /** A value that does not match gets an error shown on its field. */
    public static boolean isInputValidate(Activity activity, EditText editText, String regex) {
        if (editText.getText().toString().matches(regex)) return true;
        editText.setError(activity.getString(R.string.dpsdk_invalid_value));
        return false;
    }
}
