/*
 * ButterKnife's DebouncingOnClickListener drops further clicks until it re-enables, so a quick
 * double tap calls addNewReview once.
 */
package mobile.kontigo.review;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards taps on the add-review button to addNewReview.
 */
class AddReviewClickListener extends DebouncingOnClickListener {
    final ReviewInProductDetails_ViewBinding binding;
    final ReviewInProductDetails owner;

    AddReviewClickListener(ReviewInProductDetails_ViewBinding binding, ReviewInProductDetails owner) {
        this.binding = binding;
        this.owner = owner;
    }

    @Override
    public void doClick(View view) {
        owner.addNewReview();
    }
}
