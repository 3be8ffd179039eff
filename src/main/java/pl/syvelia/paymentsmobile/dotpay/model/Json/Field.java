/*
 * One form field's name; PaymentCardValidator compares it case-insensitively.
 */
package pl.syvelia.paymentsmobile.dotpay.model.Json;

public class Field {
    private String name;

    public String getName() { return name; }
}
