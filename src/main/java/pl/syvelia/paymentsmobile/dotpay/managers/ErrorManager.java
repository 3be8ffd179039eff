package pl.syvelia.paymentsmobile.dotpay.managers;

import pl.syvelia.paymentsmobile.dotpay.model.Json.ErrorCode;

import retrofit.RetrofitError;

public class ErrorManager {

    /** The server's error body as an ErrorCode; null when the body is missing or not one. */
    public static ErrorCode GetErrorCode(RetrofitError error) {
        try {
            ErrorCode errorCode = (ErrorCode) error.getBodyAs(ErrorCode.class);
            return errorCode != null && errorCode.getErrorCode() != null ? errorCode : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
