/*
 * Keeps in memory the payment being built and the most recent payment result, through plain
 * getters and setters and with no persistence.
 */
package pl.syvelia.paymentsmobile.dotpay.managers;

import pl.syvelia.paymentsmobile.dotpay.model.Json.PaymentResult;
import pl.syvelia.paymentsmobile.dotpay.model.PaymentModel;

/**
 * The payment being prepared and the latest payment result, kept in memory.
 */
public class DataManager {
    /**
     * Starts as an empty PaymentModel, so getPaymentModel returns non-null unless a caller sets
     * null.
     */
    private PaymentModel paymentModel = new PaymentModel();
    /**
     * Null until a result is set.
     */
    private PaymentResult paymentResult;

    public PaymentModel getPaymentModel() { return paymentModel; }
    public void setPaymentModel(PaymentModel paymentModel) { this.paymentModel = paymentModel; }
    public PaymentResult getPaymentResult() { return paymentResult; }
    public void setPaymentResult(PaymentResult paymentResult) { this.paymentResult = paymentResult; }
}
