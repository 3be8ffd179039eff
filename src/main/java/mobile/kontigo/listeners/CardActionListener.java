package mobile.kontigo.listeners;

import mobile.kontigo.models.cards.CreditCard;

/**
 * Receives the remove action of a payment card row.
 */
public interface CardActionListener {
    void requestCardRemoval(CreditCard card);
}
