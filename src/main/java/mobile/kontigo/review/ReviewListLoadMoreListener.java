package mobile.kontigo.review;

import mobile.kontigo.tasks.LoadMoreScrollListener;

/**
 * Scrolling to the end of the review list asks for the next page.
 */
class ReviewListLoadMoreListener extends LoadMoreScrollListener {
    final ReviewListActivity.ReviewListFragment fragment;

    ReviewListLoadMoreListener(ReviewListActivity.ReviewListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onRun() {
        fragment.loadMoreIfNeeded();
    }
}
