/*
 * Reports a card state. isCreditCardAvailable is true only for ACTIVE, so DELETED and a null state
 * both read as unavailable.
 */
package pl.syvelia.paymentsmobile.dotpay.events;

import pl.syvelia.paymentsmobile.dotpay.enums.CardState;

public class PaymentCardAvailabilityEvent extends ResultEvent {
    private final CardState cardState;

    public PaymentCardAvailabilityEvent(CardState cardState) { this.cardState = cardState; }

    public boolean isCreditCardAvailable() { return cardState == CardState.ACTIVE; }
}
