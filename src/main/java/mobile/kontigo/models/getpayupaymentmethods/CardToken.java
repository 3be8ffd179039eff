package mobile.kontigo.models.getpayupaymentmethods;

/**
 * Element of PaymentMethods' list; none of its fields is read.
 */
public class CardToken {
}
