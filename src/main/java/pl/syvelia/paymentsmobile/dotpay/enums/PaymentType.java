package pl.syvelia.paymentsmobile.dotpay.enums;

/** A channel's group, as the server names it. */
public enum PaymentType {CARD, TRANSFER, CASH, OTHER}
