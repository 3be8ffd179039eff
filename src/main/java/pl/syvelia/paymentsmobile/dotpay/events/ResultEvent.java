package pl.syvelia.paymentsmobile.dotpay.events;

/** A result PaymentManager hands on to the host's callbacks. */
public abstract class ResultEvent {
}
