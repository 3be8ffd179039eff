/*
 * Drives the OrderDetailsFragment's retry handler from a request's lifecycle. It shows a progress
 * bar on start, hides the retry layout on success, and shows the layout with the error message on
 * failure. Completion itself changes nothing.
 */
package mobile.kontigo.fragments;

import com.network.library.RequestCallback;

class LoadingStateCallbacks implements RequestCallback {

    final OrderDetailsFragment fragment;

    LoadingStateCallbacks(OrderDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        fragment.retryHandler.showProgressBar();
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onSuccess() {
        fragment.retryHandler.hideRetryLayout();
    }

    @Override
    public void onError(String errorMessage, String errorCode) {
        fragment.retryHandler.showRetryLayout(errorMessage);
    }
}
