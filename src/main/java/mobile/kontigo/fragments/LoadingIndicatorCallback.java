/*
 * Toggles MainFragment's quick-search progress view around a request. It becomes visible on start
 * and is hidden on success, error and completion alike. Hiding in each end callback means
 * whichever of them the library calls clears the indicator.
 */
package mobile.kontigo.fragments;

import android.view.View;

import com.network.library.RequestCallback;

class LoadingIndicatorCallback
        implements RequestCallback {
    final MainFragment fragment;

    LoadingIndicatorCallback(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete() {
        this.fragment.quickSearchProgress.setVisibility(View.GONE);
    }

    @Override
    public void onError(String message, String details) {
        this.fragment.quickSearchProgress.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        this.fragment.quickSearchProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess() {
        this.fragment.quickSearchProgress.setVisibility(View.GONE);
    }
}
