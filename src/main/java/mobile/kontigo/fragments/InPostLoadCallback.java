/*
 * Request callback that drives SortFragment's retry helper for a load: progress bar on start,
 * retry layout hidden on success, and the retry layout with the error message on failure.
 */
package mobile.kontigo.fragments;

import com.network.library.RequestCallback;

class InPostLoadCallback implements RequestCallback {

    final SortFragment inPostFragment;

    InPostLoadCallback(SortFragment inPostFragment){
        this.inPostFragment = inPostFragment;
    }

    @Override
    public void onStart() {
        inPostFragment.retryHelper.showProgressBar();
    }

    @Override
    public void onSuccess() {
        inPostFragment.retryHelper.hideRetryLayout();
    }

    @Override
    public void onError(String errorMessage, String errorCode) {
        inPostFragment.retryHelper.showRetryLayout(errorMessage);
    }

    @Override
    public void onComplete() {

    }
}
