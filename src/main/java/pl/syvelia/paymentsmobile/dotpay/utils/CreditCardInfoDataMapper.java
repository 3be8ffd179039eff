/*
 * Converts the server's CreditCardInfo into a PaymentCardInfo, keeping its id, masked number and
 * locally set date.
 */
package pl.syvelia.paymentsmobile.dotpay.utils;

import pl.syvelia.paymentsmobile.dotpay.model.Json.CreditCardInfo;
import pl.syvelia.paymentsmobile.dotpay.model.PaymentCardInfo;

public class CreditCardInfoDataMapper {

    public static PaymentCardInfo transform(CreditCardInfo card) {
        // A null card gives null rather than throwing.
        return card == null ? null : new PaymentCardInfo(card.getCredit_card_id(), card.getMaskedNumber(), card.getRegistrationDate());
    }
}
