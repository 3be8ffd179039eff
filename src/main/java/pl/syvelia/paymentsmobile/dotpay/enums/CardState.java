/*
 * Card states stored by name; addCreditCardInfo always writes ACTIVE.
 */
package pl.syvelia.paymentsmobile.dotpay.enums;

public enum CardState {ACTIVE, DELETED}
