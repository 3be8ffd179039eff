/*
 * Routes an OnlyHereFragment request's lifecycle to its retry controller. Start shows the progress
 * bar, an error shows the retry layout with the message while the error code is ignored, success
 * hides that layout, and completion does nothing.
 */
package mobile.kontigo.fragments;

import com.network.library.RequestCallback;

class FilterNetworkCallbacks implements RequestCallback {
    final OnlyHereFragment controller;

    FilterNetworkCallbacks(OnlyHereFragment owner) {
        controller = owner;
    }

    @Override
    public void onStart() {
        controller.retryClickListener.showProgressBar();
    }

    @Override
    public void onError(String errorMessage, String errorCode) {
        controller.retryClickListener.showRetryLayout(errorMessage);
    }

    @Override
    public void onSuccess() {
        controller.retryClickListener.hideRetryLayout();
    }

    @Override
    public void onComplete() {

    }
}
