package mobile.kontigo.review;

import com.network.library.RequestCallback;

/**
 * Drives the review list's retry layout: progress while a page loads, the message on error.
 */
class ReviewListNetworkCallbacks implements RequestCallback {
    final ReviewListActivity.ReviewListFragment fragment;

    ReviewListNetworkCallbacks(ReviewListActivity.ReviewListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        fragment.retryLayoutHelper.showProgressBar();
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(String message, String code) {
        fragment.retryLayoutHelper.showRetryLayout(message);
    }

    @Override
    public void onSuccess() {
        fragment.retryLayoutHelper.hideRetryLayout();
    }
}
