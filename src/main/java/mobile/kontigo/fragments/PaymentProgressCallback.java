package mobile.kontigo.fragments;

import com.network.library.RequestCallback;

/**
 * Drives the order summary's retry layout. Start shows progress and an error shows the message.
 * Success shows the content (setScrollVisibility(0), VISIBLE) and then hides the layout.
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
        this.fragment.setScrollVisibility(0);
        this.fragment.retryController.hideRetryLayout();
    }
}
