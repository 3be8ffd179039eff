/*
 * Maps a request's lifecycle onto DeliveryAddressesFragment's retry handler. Start shows the
 * progress bar, an error shows the retry layout with the server message, and success hides the
 * layout. onComplete does nothing, so success or error sets the final state.
 */
package mobile.kontigo.fragments;

import com.network.library.RequestCallback;

class DeliveryAddressProgressCallback implements RequestCallback {
    final DeliveryAddressesFragment fragment;

    DeliveryAddressProgressCallback(DeliveryAddressesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(String message, String details) {
        this.fragment.retryHandler.showRetryLayout(message);
    }

    @Override
    public void onStart() {
        this.fragment.retryHandler.showProgressBar();
    }

    @Override
    public void onSuccess() {
        this.fragment.retryHandler.hideRetryLayout();
    }
}
