// Stand-in for PayU's library: the CVV field; a well-formed CVV ends the check unpaid unless a test set AuthorizationDetails.paid.
package com.payu.android.front.sdk.payment_add_card_module.cvv_validation.view;

import android.app.Activity;
import android.text.InputType;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.payu.android.front.sdk.payment_add_card_module.status.CvvPaymentStatus;
import com.payu.android.front.sdk.payment_library_core_android.events.AuthorizationDetails;

public class CvvValidationLayout extends FrameLayout {
    private final EditText cvv;
    private CvvValidationListener listener;

    /**
     * authorizationDetails is ignored here, though the library uses it to send the CVV for that
     * payment.
     */
    public CvvValidationLayout(Activity activity, AuthorizationDetails authorizationDetails) {
        super(activity);
        int padding = Math.round(24 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        cvv = new EditText(activity);
        cvv.setHint("CVV");
        cvv.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        addView(cvv);
    }

    public void setListener(CvvValidationListener listener) {
        this.listener = listener;
    }

    public void onAcceptClick() {
        if (!cvv.getText().toString().matches("\\d{3,4}")) {
            cvv.setError("Kod CVV ma 3 lub 4 cyfry");
            return;
        }
        listener.onValidationCompleted(AuthorizationDetails.paid ? CvvPaymentStatus.SUCCESS : CvvPaymentStatus.PAYMENT_ERROR);
    }

    public void onCancelClick() {
        listener.onValidationCompleted(CvvPaymentStatus.CANCEL_PAYMENT);
    }
}
