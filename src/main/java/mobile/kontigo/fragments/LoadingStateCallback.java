/*
 * Drives the loading UI of FilterFragment: on start it hides the empty text and shows the retry
 * controller's progress bar, on success hides the retry layout, and on error shows the retry
 * layout with the message; completion does nothing.
 */
package mobile.kontigo.fragments;

import android.view.View;

import com.network.library.RequestCallback;

class LoadingStateCallback implements RequestCallback {
    final FilterFragment fragment;

    LoadingStateCallback(FilterFragment filterFragment) {
        this.fragment = filterFragment;
    }

    @Override
    public void onStart() {
        fragment.emptyTextView.setVisibility(View.GONE);
        fragment.retryController.showProgressBar();
    }

    @Override
    public void onSuccess() {
        fragment.retryController.hideRetryLayout();
    }

    @Override
    public void onError(String message, String details) {
        fragment.retryController.showRetryLayout(message);
    }

    @Override
    public void onComplete() {

    }
}
