package mobile.kontigo.fragments;

import android.view.View;

import com.network.library.RequestCallback;

/**
 * Shows the progress bar for the "perfectly with" request. Only onSuccess hides it again.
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
    public void onError(String message, String title) {
    }

    @Override
    public void onSuccess() {
        this.fragment.perfectlyWithProgressBar.setVisibility(View.GONE);
    }
}
