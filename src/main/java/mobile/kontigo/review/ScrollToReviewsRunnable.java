/*
 * Smoothly scrolls the product details view down to the review section, using the review layout's
 * top position plus the height of the top content.
 */
package mobile.kontigo.review;

class ScrollToReviewsRunnable implements Runnable {
    final ReviewInProductDetails owner;

    ScrollToReviewsRunnable(ReviewInProductDetails reviewInProductDetails) {
        owner = reviewInProductDetails;
    }

    @Override
    public void run() {
        owner.mProductDetailsScrollView.smoothScrollTo(0, owner.mReviewMainLayout.getTop() + owner.mTopContent.getHeight());
    }
}
