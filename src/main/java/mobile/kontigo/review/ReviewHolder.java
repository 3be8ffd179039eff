/*
 * Inflates one review row and fills its three rating bars and four text views from a Review. The
 * constructor makes the bars non-clickable and disabled once, so a bar only shows the value that
 * onBind sets. The holder is inflated when it is created and filled again each time onBind runs.
 */
package mobile.kontigo.review;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import mobile.kontigo.R;
import mobile.kontigo.holders.BaseHolder;

/**
 * Holder with all views needed to bind the ProductReviews to
 */
class ReviewHolder extends BaseHolder<Review> {
    private final RatingBar mRateBarQuality;
    private final RatingBar mRateBarProduct;
    private final RatingBar mRateBarPrice;
    private final TextView mReviewTextView;
    private final TextView mAddedByTextView;
    private final TextView mDateTextView;
    private final TextView mReviewTitleTextView;

    ReviewHolder(Context mContext, ViewGroup parent) {
        // The Context must be an Activity, or the cast throws ClassCastException. Passing
        // attachToRoot false leaves it to the RecyclerView to attach the row.
        super(((Activity) mContext).getLayoutInflater().inflate(R.layout.review_item, parent, false));

        mRateBarQuality = itemView.findViewById(R.id.rateBarQuality);
        mRateBarProduct = itemView.findViewById(R.id.rateBarProduct);
        mRateBarPrice = itemView.findViewById(R.id.rateBarPrice);
        // Turning off both clickable and enabled keeps a touch from changing a displayed rating.
        mRateBarPrice.setClickable(false);
        mRateBarProduct.setClickable(false);
        mRateBarQuality.setClickable(false);
        mRateBarPrice.setEnabled(false);
        mRateBarProduct.setEnabled(false);
        mRateBarQuality.setEnabled(false);
        mReviewTitleTextView = itemView.findViewById(R.id.reviewTitleTextView);
        mReviewTextView = itemView.findViewById(R.id.reviewTextView);
        mAddedByTextView = itemView.findViewById(R.id.addedByTextView);
        mDateTextView = itemView.findViewById(R.id.dateTextView);
    }

    @Override
    public void onBind(Review mReview) {
        mRateBarQuality.setRating(mReview.getHelpfulCount());
        mRateBarProduct.setRating(mReview.getRating());
        mRateBarPrice.setRating(mReview.getVotes());
        mReviewTitleTextView.setText(mReview.getTitle());
        // The labels are fixed Polish text. String concatenation prints a null comment or author
        // as the word "null" and does not throw.
        mReviewTextView.setText(String.valueOf("Recenzja: " + mReview.getComment()));
        mAddedByTextView.setText(String.valueOf("Dodano przez: " + mReview.getAuthor()));
        mDateTextView.setText(mReview.getDate());
    }
}
