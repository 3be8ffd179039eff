/*
 * Task callbacks for QuickSearchFragment that drive its retry view. On start they show a progress
 * bar and hide the empty text, on success they hide the retry layout, and on failure they show it
 * with the error message. The error code is ignored and onComplete does nothing.
 */
package mobile.kontigo.fragments;

import android.view.View;

import com.network.library.RequestCallback;

class NetworkCallbacksAdapter implements RequestCallback {

    final QuickSearchFragment owner;

    NetworkCallbacksAdapter(QuickSearchFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onStart() {
        owner.retryView.showProgressBar();
        owner.emptyTextView.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess() {
        owner.retryView.hideRetryLayout();
    }

    @Override
    public void onError(String errorMessage, String code) {
        owner.retryView.showRetryLayout(errorMessage);
    }

    @Override
    public void onComplete() {
    }
}
