/*
 * Empty marker event with no data; only its type matters.
 */
package pl.syvelia.paymentsmobile.dotpay.events;

public class RemoveEvent {
}
