/*
 * Request callback for the payment verification screen that ignores start, success and completion
 * and writes any error message into the payment status text; the error code is not used.
 */
package mobile.kontigo.activities;

import com.network.library.RequestCallback;

class PaymentVerificationListener implements RequestCallback {

    final PaymentVerificationActivity activity;

    PaymentVerificationListener(PaymentVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(String errorMessage, String errorCode) {
        activity.paymentStatus.setText(errorMessage);
    }
}
