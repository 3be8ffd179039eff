/*
 * Makes random UUID strings for control numbers and card customer ids.
 */
package pl.syvelia.paymentsmobile.dotpay.utils;

import java.util.UUID;

public class UUIDHelper {
    public static String generateControlNumber() { return UUID.randomUUID().toString(); }
    /**
     * Removing the hyphens leaves 32 hex characters, where the control number keeps all 36
     * characters.
     */
    public static String generateCreditCardCustomerId() { return UUID.randomUUID().toString().replace("-", ""); }
}
