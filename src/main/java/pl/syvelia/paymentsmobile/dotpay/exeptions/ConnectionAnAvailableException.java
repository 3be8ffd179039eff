package pl.syvelia.paymentsmobile.dotpay.exeptions;

/** The device has no network connection. */
public class ConnectionAnAvailableException extends Exception {
}
