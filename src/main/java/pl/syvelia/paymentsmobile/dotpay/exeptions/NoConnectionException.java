/*
 * Signals a failed connection, built from a message or by wrapping a cause.
 */
package pl.syvelia.paymentsmobile.dotpay.exeptions;

public class NoConnectionException extends Exception {
    public NoConnectionException(String message) { super(message); }
    /**
     * The cause must be non-null, because its message becomes this exception's message.
     */
    public NoConnectionException(Throwable cause) { super(cause.getMessage(), cause); }
}
