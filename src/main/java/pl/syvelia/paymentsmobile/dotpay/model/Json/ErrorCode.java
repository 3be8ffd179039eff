/*
 * The error_code and detail pair that ErrorManager reads from a failed response and
 * PaymentOperationException turns into its message.
 */
package pl.syvelia.paymentsmobile.dotpay.model.Json;

/** The server's error body. */
public class ErrorCode {
    private String error_code;
    private String detail;

    public String getErrorCode() { return error_code; }
    public String getDetail() { return detail; }
}
