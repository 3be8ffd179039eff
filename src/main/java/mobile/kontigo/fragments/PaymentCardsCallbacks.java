/*
 * Lifecycle callbacks shared by card loading and card removal on the payment cards screen: start
 * shows the progress bar, an error shows the retry view with its message, and success hides the
 * retry layout.
 */
package mobile.kontigo.fragments;

import com.network.library.RequestCallback;

class PaymentCardsCallbacks implements RequestCallback {
    final PaymentCardsFragment paymentCardsFragment;

    PaymentCardsCallbacks(PaymentCardsFragment fragment) {
        paymentCardsFragment = fragment;
    }

    @Override
    public void onStart() {
        paymentCardsFragment.retryHandler.showProgressBar();
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(String textErrorInfo, String technicalErrorInfo) {
        paymentCardsFragment.retryHandler.showRetryLayout(textErrorInfo);
    }

    @Override
    public void onSuccess() {
        paymentCardsFragment.retryHandler.hideRetryLayout();
    }
}
