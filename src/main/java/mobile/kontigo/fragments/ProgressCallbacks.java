/*
 * Maps a BrandsFragment task's states onto its retry controller: start shows the progress bar,
 * success hides the retry layout, an error shows it with the message, and completion does nothing.
 */
package mobile.kontigo.fragments;

import com.network.library.RequestCallback;

class ProgressCallbacks implements RequestCallback {
    final BrandsFragment owner;

    ProgressCallbacks(BrandsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        owner.retryController.showProgressBar();
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onSuccess() {
        owner.retryController.hideRetryLayout();
    }

    @Override
    public void onError(String errorMessage, String errorCode) {
        owner.retryController.showRetryLayout(errorMessage);
    }
}
