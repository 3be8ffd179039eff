/*
 * Shows the review section's progress bar when a load starts and hides it on success or on error.
 * onComplete does nothing, so the bar is hidden only through onSuccess or onError. The error
 * message and code are not shown.
 */
package mobile.kontigo.review;

import android.view.View;

class ReviewLoadCallback implements com.network.library.RequestCallback {
    final ReviewInProductDetails owner;

    ReviewLoadCallback(ReviewInProductDetails owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        owner.mLoadReviewProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess() {
        owner.mLoadReviewProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError(String errorMessage, String errorCode) {
        owner.mLoadReviewProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onComplete() {

    }
}
