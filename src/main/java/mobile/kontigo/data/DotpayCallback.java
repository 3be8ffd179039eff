/*
 * Forwards payment SDK results to the DotpayManager that created this object. A failure shows the
 * SDK's error text. A success callback still checks the state: REJECTED shows a fixed error
 * message, and any other state calls onPaymentCompleted.
 */
package mobile.kontigo.data;

import timber.log.Timber;
import pl.syvelia.paymentsmobile.dotpay.enums.StateType;
import pl.syvelia.paymentsmobile.dotpay.events.PaymentEndedEventArgs;
import pl.syvelia.paymentsmobile.dotpay.events.PaymentManagerCallback;

class DotpayCallback implements PaymentManagerCallback {

    final DotpayManager manager;

    DotpayCallback(DotpayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPaymentFailure(PaymentEndedEventArgs payment) {
        String errorMessage = payment.getErrorResult().getErrorMessage();
        manager.showError(errorMessage);
    }

    @Override
    public void onPaymentSuccess(PaymentEndedEventArgs payment) {
        StateType state = payment.getPaymentResult().getStateType();

        if (state != StateType.REJECTED) {
            manager.onPaymentCompleted();
        } else {
            manager.showError("Nie udało się zrealizować płatności");
        }

        // Logged after handling, so the state is recorded for both the completed and the rejected
        // branch.
        Timber.d("onPaymentSuccess:" + state.getValue());
    }
}
