/*
 * Treats null and "" as empty; a string of spaces is not empty.
 */
package pl.syvelia.paymentsmobile.dotpay.utils;

public class StringHelper {
    public static boolean isNullOrEmpty(String value) { return value == null || value.isEmpty(); }
}
