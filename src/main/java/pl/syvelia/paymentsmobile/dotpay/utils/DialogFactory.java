/*
 * Builds and shows the CVV dialog. It puts the masked card number in the layout and hands the
 * activity, the CVV field and the dialog to the listener when OK is pressed.
 */
package pl.syvelia.paymentsmobile.dotpay.utils;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import pl.syvelia.paymentsmobile.dotpay.R;
import pl.syvelia.paymentsmobile.dotpay.listener.OnReadCvvValue;

public class DialogFactory {

    /** Shows the card's number and asks for its CVV; OK hands the field to the listener. */
    public static Dialog createCustomCVVDialog(Activity activity, String maskedNumber, OnReadCvvValue onReadCvvValue) {
        Dialog dialog = new Dialog(activity);
        dialog.setTitle(R.string.dpsdk_cvv_title);
        // The layout must be set before findViewById, and it must hold the three ids used below,
        // or those lookups return null.
        dialog.setContentView(R.layout.dpsdk_dialog_cvv);
        ((TextView) dialog.findViewById(R.id.dpsdk_card_number)).setText(maskedNumber);
        EditText cvv = dialog.findViewById(R.id.dpsdk_cvv);
        // The OK button does not dismiss the dialog itself; the listener gets the dialog so it can
        // read the field and dismiss it.
        dialog.findViewById(R.id.dpsdk_cvv_ok).setOnClickListener(v -> onReadCvvValue.getCvv(activity, cvv, dialog));
        dialog.show();
        return dialog;
    }
}
