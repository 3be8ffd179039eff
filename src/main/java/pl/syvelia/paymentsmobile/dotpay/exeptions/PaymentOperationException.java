/*
 * Wraps a server ErrorCode in a checked exception. The message joins the code and the detail, and
 * the getters give each part back separately.
 */
package pl.syvelia.paymentsmobile.dotpay.exeptions;

import pl.syvelia.paymentsmobile.dotpay.model.Json.ErrorCode;

/** The server refused an operation with an error code. */
public class PaymentOperationException extends Exception {
    private final ErrorCode errorCode;

    public PaymentOperationException(ErrorCode errorCode) {
        // The message is code, colon and detail: code UNKNOWN_ACCOUNT with detail x gives
        // "UNKNOWN_ACCOUNT: x". A null detail prints as "null". A null errorCode throws
        // NullPointerException here, which matters because ErrorManager.GetErrorCode can return
        // null.
        super(errorCode.getErrorCode() + ": " + errorCode.getDetail());
        this.errorCode = errorCode;
    }

    public String getErrorCode() { return errorCode.getErrorCode(); }
    public String getDetails() { return errorCode.getDetail(); }
}
