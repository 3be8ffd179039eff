/*
 * Carries the outcome of a card registration. WebViewProxyActivity posts it with the mapped card
 * on success, or with a null card and an error code otherwise.
 */
package pl.syvelia.paymentsmobile.dotpay.events;

import pl.syvelia.paymentsmobile.dotpay.model.PaymentCardInfo;

public class CardRegistrationEvent extends ResultEvent {
    public enum CardRegistrationResultType {OK, ERROR}

    private final PaymentCardInfo paymentCardInfo;
    private final String errorCode;

    /** A registered card, or (with a null card) the error code of a failed registration. */
    public CardRegistrationEvent(PaymentCardInfo paymentCardInfo, String errorCode) {
        this.paymentCardInfo = paymentCardInfo;
        this.errorCode = errorCode;
    }

    /**
     * The outcome depends only on the card, so an event with both a card and an error code still
     * reads OK.
     */
    public CardRegistrationResultType getCardRegistrationResultType() {
        return paymentCardInfo != null ? CardRegistrationResultType.OK : CardRegistrationResultType.ERROR;
    }

    public PaymentCardInfo getPaymentCardInfo() { return paymentCardInfo; }
    public String getErrorCode() { return errorCode; }
}
