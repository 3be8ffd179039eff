/*
 * Holds a token, a number and a creation time, the same three values PaymentResult has setters
 * for.
 */
package pl.syvelia.paymentsmobile.dotpay.model.Json;

public class OperationTokenResult {
    private String token;
    private String number;
    private String creation_datetime;

    public String getToken() { return token; }
    public String getNumber() { return number; }
    public String getCreation_datetime() { return creation_datetime; }
}
