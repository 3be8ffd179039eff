/*
 * Signals that one-click payment cannot go ahead, with a message.
 */
package pl.syvelia.paymentsmobile.dotpay.exeptions;

public class OneClickUnableException extends Exception {
    public OneClickUnableException(String message) { super(message); }
}
