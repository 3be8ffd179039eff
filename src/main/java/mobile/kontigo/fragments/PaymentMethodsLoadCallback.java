/*
 * Request callback for loading payment methods that drives the fragment's retry helper: progress
 * bar on start, retry layout hidden and the screen title revealed on success, retry layout with
 * the error message on failure.
 */
package mobile.kontigo.fragments;

import android.view.View;

import com.network.library.RequestCallback;

class PaymentMethodsLoadCallback implements RequestCallback {

    final PaymentMethodFragment paymentFragment;

    PaymentMethodsLoadCallback(PaymentMethodFragment fragment){
        paymentFragment = fragment;
    }

    @Override
    public void onStart() {
        paymentFragment.retryHelper.showProgressBar();
    }

    @Override
    public void onSuccess() {
        // Only a successful load shows the title; this callback never hides it again.
        paymentFragment.titleView.setVisibility(View.VISIBLE);
        paymentFragment.retryHelper.hideRetryLayout();
    }

    @Override
    public void onError(String errorMessage, String errorCode) {
        paymentFragment.retryHelper.showRetryLayout(errorMessage);
    }

    @Override
    public void onComplete() {

    }
}
