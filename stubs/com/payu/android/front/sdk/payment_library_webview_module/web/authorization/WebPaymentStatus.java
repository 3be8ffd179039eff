// Stand-in for PayU's library: how a web payment ended.
package com.payu.android.front.sdk.payment_library_webview_module.web.authorization;

public enum WebPaymentStatus {
    SUCCESS, PAYMENT_ERROR, WARNING_CONTINUE_CVV
}
