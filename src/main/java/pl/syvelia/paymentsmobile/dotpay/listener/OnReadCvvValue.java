package pl.syvelia.paymentsmobile.dotpay.listener;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

/** Receives the CVV entered in the card dialog. */
public interface OnReadCvvValue {
    void getCvv(Activity activity, EditText inputValueView, Dialog dialog);
}
