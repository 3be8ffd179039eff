// Stand-in for PayU's library: the result a web payment hands back.
package com.payu.android.front.sdk.payment_library_webview_module.web.event;

import com.payu.android.front.sdk.payment_library_webview_module.web.authorization.WebPaymentStatus;

import java.io.Serializable;

public class PaymentDetails implements Serializable {
    private final WebPaymentStatus webPaymentStatus;

    public PaymentDetails(WebPaymentStatus webPaymentStatus) {
        this.webPaymentStatus = webPaymentStatus;
    }

    public WebPaymentStatus getWebPaymentStatus() {
        return webPaymentStatus;
    }

    @Override
    public String toString() {
        return "PaymentDetails{" + webPaymentStatus + "}";
    }
}
