/*
 * Signals that no default payment card was found; the message is optional.
 */
package pl.syvelia.paymentsmobile.dotpay.exeptions;

public class NotFoundDefaultPaymentCardException extends Exception {
    public NotFoundDefaultPaymentCardException() { }
    public NotFoundDefaultPaymentCardException(String message) { super(message); }
}
