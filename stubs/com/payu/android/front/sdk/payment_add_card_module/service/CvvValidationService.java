// Stand-in for PayU's library: asks the buyer for the card's CVV in a dialog.
package com.payu.android.front.sdk.payment_add_card_module.service;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.payu.android.front.sdk.payment_add_card_module.cvv_validation.DialogLifecycleListener;
import com.payu.android.front.sdk.payment_add_card_module.cvv_validation.factory.CvvValidationDialogCreator;
import com.payu.android.front.sdk.payment_add_card_module.cvv_validation.view.CvvValidationListener;
import com.payu.android.front.sdk.payment_library_core_android.events.AuthorizationDetails;

public final class CvvValidationService {
    private CvvValidationService() {
    }

    public static void validateCvv(Activity activity, AuthorizationDetails authorizationDetails, CvvValidationListener listener) {
        MaterialDialog dialog = CvvValidationDialogCreator.create(activity, authorizationDetails, listener);
        DialogLifecycleListener.attachToDialog(dialog, activity);
        dialog.show();
    }
}
