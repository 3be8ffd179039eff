// Stand-in for PayU's library: the web payment screen; with no payment service to reach, it ends unpaid unless a test set AuthorizationDetails.paid.
package com.payu.android.front.sdk.payment_library_webview_module.web.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.payu.android.front.sdk.payment_library_core_android.events.AuthorizationDetails;
import com.payu.android.front.sdk.payment_library_webview_module.web.authorization.WebPaymentStatus;
import com.payu.android.front.sdk.payment_library_webview_module.web.event.PaymentDetails;

public class WebPaymentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebPaymentStatus status = AuthorizationDetails.paid ? WebPaymentStatus.SUCCESS : WebPaymentStatus.PAYMENT_ERROR;
        setResult(RESULT_OK, new Intent().putExtra(WebPaymentService.PAYMENT_DETAILS, new PaymentDetails(status)));
        finish();
    }
}
