// Stand-in for PayU's library: runs a web payment on its own screen, whose result reaches the caller's onActivityResult under request code 501.
package com.payu.android.front.sdk.payment_library_webview_module.web.service;

import android.app.Activity;
import android.content.Intent;

import com.payu.android.front.sdk.payment_library_core_android.events.AuthorizationDetails;
import com.payu.android.front.sdk.payment_library_webview_module.web.event.PaymentDetails;

public final class WebPaymentService {
    static final int REQUEST_CODE = 501;
    static final String PAYMENT_DETAILS = "payment_details";

    private WebPaymentService() {
    }

    public static void pay(Activity activity, AuthorizationDetails authorizationDetails) {
        activity.startActivityForResult(new Intent(activity, WebPaymentActivity.class), REQUEST_CODE);
    }

    public static PaymentDetails extractPaymentResult(Intent data) {
        return data == null ? null : (PaymentDetails) data.getSerializableExtra(PAYMENT_DETAILS);
    }
}
