/*
 * Holds one language code.
 */
package pl.syvelia.paymentsmobile.dotpay.model.Json;

public class Language {
    private String lang;

    public String getLang() { return lang; }
}
