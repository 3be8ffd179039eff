/*
 * Lays out the review rows vertically but reports that it cannot scroll vertically, so the list
 * inside the product details page never scrolls by itself.
 */
package mobile.kontigo.review;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

class NonScrollingLayoutManager extends LinearLayoutManager {
    final ReviewInProductDetails owner;

    NonScrollingLayoutManager(ReviewInProductDetails reviewInProductDetails, Context context) {
        super(context);
        owner = reviewInProductDetails;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
