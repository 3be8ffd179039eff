/*
 * Signals that a payment card was not found, with a message.
 */
package pl.syvelia.paymentsmobile.dotpay.exeptions;

public class NotFoundPaymentCardException extends Exception {
    public NotFoundPaymentCardException(String message) { super(message); }
}
