/*
 * Marks the end of a payment. WebViewProxyActivity posts a result with an OK ProcessResult on
 * success, or a null result with the error's ProcessResult on failure, so errorResult is set
 * either way.
 */
package pl.syvelia.paymentsmobile.dotpay.events;

import pl.syvelia.paymentsmobile.dotpay.model.Json.PaymentResult;
import pl.syvelia.paymentsmobile.dotpay.model.ProcessResult;

public class PaymentEndedEventArgs extends ResultEvent {
    private final PaymentResult paymentResult;
    private final ProcessResult errorResult;

    public PaymentEndedEventArgs(PaymentResult paymentResult, ProcessResult errorResult) {
        this.paymentResult = paymentResult;
        this.errorResult = errorResult;
    }

    public PaymentResult getPaymentResult() { return paymentResult; }
    public ProcessResult getErrorResult() { return errorResult; }
}
