/*
 * A registered card as a PaymentMethod of type CARD. Its method id is the card's id, and its text
 * form is the masked number. CreditCardInfoDataMapper builds it from a CreditCardInfo.
 */
package pl.syvelia.paymentsmobile.dotpay.model;

import java.util.Date;

public class PaymentCardInfo extends PaymentMethod {
    private final String paymentCardId;
    private final String maskedNumber;

    public PaymentCardInfo(String paymentCardId, String maskedNumber, Date registrationDate) {
        super(PaymentMethodType.CARD);
        this.paymentCardId = paymentCardId;
        this.maskedNumber = maskedNumber;
        // The date is stored in the base class, where DateHelper's comparator reads it when
        // ordering methods.
        setRegistrationDate(registrationDate);
    }

    public String getPaymentCardId() { return paymentCardId; }

    /**
     * Returns the server's card id unchanged, unlike Channel, which converts a number.
     */
    @Override
    public String getMethodId() { return paymentCardId; }

    @Override
    public String toString() { return maskedNumber; }
}
