package mobile.kontigo.review;

import android.view.View;

import mobile.kontigo.data.RetryManager;

/**
 * A retry tap requests the page that failed again.
 */
class ReviewListClickListener extends RetryManager {
    final ReviewListActivity.ReviewListFragment fragment;

    ReviewListClickListener(ReviewListActivity.ReviewListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadNextPage();
    }
}
