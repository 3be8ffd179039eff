/*
 * Network lifecycle callback that toggles the product details screen's "perfectly with" progress
 * bar around the request.
 */
package mobile.kontigo.fragments;

import android.view.View;

import com.network.library.RequestCallback;

/**
 * Shows the progress bar for the "perfectly with" request. onSuccess and onError hide it again.
 */
class ProgressVisibilityCallback implements RequestCallback {
    final ProductDetailsFragment fragment;

    ProgressVisibilityCallback(ProductDetailsFragment productDetailsFragment) {
        this.fragment = productDetailsFragment;
    }

    @Override
    public void onStart() {
        this.fragment.perfectlyWithProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(String errorMessage, String errorCode) {
        this.fragment.perfectlyWithProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess() {
        this.fragment.perfectlyWithProgressBar.setVisibility(View.GONE);
    }
}
