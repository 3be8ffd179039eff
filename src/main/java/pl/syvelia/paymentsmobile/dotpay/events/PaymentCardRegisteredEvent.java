/*
 * Message carrying a card state in a public final field, with no logic.
 */
package pl.syvelia.paymentsmobile.dotpay.events;

import pl.syvelia.paymentsmobile.dotpay.enums.CardState;

public class PaymentCardRegisteredEvent {
    public final CardState cardState;

    public PaymentCardRegisteredEvent(CardState cardState) { this.cardState = cardState; }
}
