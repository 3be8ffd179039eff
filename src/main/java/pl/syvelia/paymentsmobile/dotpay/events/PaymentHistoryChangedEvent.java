/*
 * Empty marker event; its type alone is the message.
 */
package pl.syvelia.paymentsmobile.dotpay.events;

public class PaymentHistoryChangedEvent {
}
