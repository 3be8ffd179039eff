package pl.syvelia.paymentsmobile.dotpay.model;

/** How a process ended: OK or an error code (the server's or the SDK's) with its message. */
public class ProcessResult {
    public enum ProcessResultType {
        OK, CONNECTION_ERROR, APPLICATION_ERROR, AUTHENTICATION_ERROR, REQUIRED_PARAMETERS_NOT_PRESENT,
        UNKNOWN_ACCOUNT, UNKNOWN_CURRENCY, CANCELED, OPERATION_NOT_FOUND, PAYMENT_API_EXPIRED, UNKNOWN_ERROR
    }

    public static final String OK = "OK";
    public static final String CONNECTION_ERROR = "CONNECTION_ERROR";
    public static final String UNREGISTERED_PAYMENT_CARD = "UNREGISTERED_PAYMENT_CARD";
    private final String code;
    private final String errorMessage;

    public ProcessResult(String code, String errorMessage) {
        this.code = code;
        this.errorMessage = errorMessage;
    }

    public String getCode() { return code; }
    public String getErrorMessage() { return errorMessage; }

    /** Codes the SDK does not know count as UNKNOWN_ERROR. */
    public ProcessResultType getProcessResultType() {
        for (ProcessResultType type : ProcessResultType.values())
            if (type.name().equalsIgnoreCase(code)) return type;
        return ProcessResultType.UNKNOWN_ERROR;
    }
}
