package mobile.kontigo.review;

import java.util.ArrayList;

/**
 * Receives each page of reviews that ReviewsLoader loads.
 */
public interface ReviewsCallback {
    void onReviewsLoaded(ArrayList<Review> reviewList);
}
