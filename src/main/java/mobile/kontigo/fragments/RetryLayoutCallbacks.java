/*
 * Drives the order history fragment's retry layout: a progress bar when the request starts, the
 * layout hidden on success, and a retry prompt on error.
 */
package mobile.kontigo.fragments;

import com.network.library.RequestCallback;

class RetryLayoutCallbacks implements RequestCallback {
    final OrderHistoryFragment owner;
    RetryLayoutCallbacks(OrderHistoryFragment owner){
        this.owner = owner;
    }

    @Override
    public void onStart() {
        owner.retryLayoutHandler.showProgressBar();
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSuccess() {
        this.owner.retryLayoutHandler.hideRetryLayout();
    }

    @Override
    public void onError(String message, String code) {
        // The error code is ignored; the retry layout shows only the message.
        this.owner.retryLayoutHandler.showRetryLayout(message);
    }
};
