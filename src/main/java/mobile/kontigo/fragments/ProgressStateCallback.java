/*
 * Maps the request stages of CosmeticsResultFragment onto its retryHelper: progress bar on start,
 * retry layout hidden on success and shown with the reason on error; completion does nothing.
 */
package mobile.kontigo.fragments;

import com.network.library.RequestCallback;

class ProgressStateCallback implements RequestCallback {
    final CosmeticsResultFragment fragment;

    ProgressStateCallback(CosmeticsResultFragment cosmeticsResultFragment) {

        this.fragment = cosmeticsResultFragment;
    }

    @Override
    public void onStart() {
        fragment.retryHelper.showProgressBar();
    }

    @Override
    public void onSuccess() {
        fragment.retryHelper.hideRetryLayout();
    }

    @Override
    public void onError(String reason, String details) {
        fragment.retryHelper.showRetryLayout(reason);
    }

    @Override
    public void onComplete() {

    }
}
