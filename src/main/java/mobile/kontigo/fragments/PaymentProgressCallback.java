package mobile.kontigo.fragments;

import com.network.library.RequestCallback;

/**
 * Drives the order summary's retry layout. Start shows progress and an error shows the message.
 * Success calls access$5000 with 0 and then hides the layout.
 */
class PaymentProgressCallback implements RequestCallback {
    final OrderSummaryFragment fragment;

    PaymentProgressCallback(OrderSummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(String message, String details) {
        this.fragment.retryController.showRetryLayout(message);
    }

    @Override
    public void onStart() {
        this.fragment.retryController.showProgressBar();
    }

    @Override
    public void onSuccess() {
        OrderSummaryFragment.access$5000(this.fragment, 0);
        this.fragment.retryController.hideRetryLayout();
    }
}
