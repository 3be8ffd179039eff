/*
 * Maps a ProductListFragment task's states onto its retry layout and pull-to-refresh spinner.
 */
package mobile.kontigo.fragments;

import com.network.library.RequestCallback;

class RefreshCallbacks implements RequestCallback {
    final ProductListFragment fragment;

    RefreshCallbacks(ProductListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        fragment.retryClickListener.showProgressBar();
    }

    @Override
    public void onSuccess() {
        fragment.retryClickListener.hideRetryLayout();

        if (fragment.swipeRefreshLayout.isRefreshing())
            fragment.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onError(String errorMessage, String errorCode) {
        // Only a failure on page 1 shows the retry layout; a failure on a later page shows none.
        // The spinner stops after errors and after successes.
        if (fragment.page == 1) {
            fragment.retryClickListener.showRetryLayout(errorMessage);
        }

        if (fragment.swipeRefreshLayout.isRefreshing())
            fragment.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onComplete() {

    }
}
