/*
 * Network lifecycle callback for the favourites list that drives the fragment's empty text and its
 * shared progress/retry layout helper.
 */
package mobile.kontigo.fragments;

import android.view.View;

import com.network.library.RequestCallback;

class FavoritesRequestCallback implements RequestCallback {
    final FavoritesFragment fragment;

    FavoritesRequestCallback(FavoritesFragment favoritesFragment) {
        this.fragment = favoritesFragment;
    }

    @Override
    public void onStart() {
        // The empty-state text is hidden before loading starts; this callback never shows it
        // again.
        this.fragment.emptyTextView.setVisibility(View.GONE);
        this.fragment.retryLayoutHelper.showProgressBar();
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(String errorMessage, String errorCode) {
        // The server's message is passed on to be shown in the retry layout.
        this.fragment.retryLayoutHelper.showRetryLayout(errorMessage);
    }

    @Override
    public void onSuccess() {
        this.fragment.retryLayoutHelper.hideRetryLayout();
    }
}
