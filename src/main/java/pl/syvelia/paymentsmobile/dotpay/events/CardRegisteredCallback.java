/*
 * Two-outcome callback: a registered card's info, or an error code string.
 */
package pl.syvelia.paymentsmobile.dotpay.events;

import pl.syvelia.paymentsmobile.dotpay.model.PaymentCardInfo;

public interface CardRegisteredCallback {
    void onSuccess(PaymentCardInfo paymentCardInfo);

    void onFailure(String errorCode);
}
