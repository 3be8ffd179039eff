/*
 * Sends a click on the login prompt to ReviewInProductDetails.startLoginActivity, which opens
 * LoginActivity. The debouncing base class drops repeat clicks made before the main thread
 * re-enables clicking.
 */
package mobile.kontigo.review;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShowLoginClickListener extends DebouncingOnClickListener {
    final ReviewInProductDetails owner;
    final ReviewInProductDetails_ViewBinding binding;

    ShowLoginClickListener(ReviewInProductDetails_ViewBinding reviewInProductDetails_ViewBinding,ReviewInProductDetails reviewInProductDetails) {
        owner = reviewInProductDetails;
        binding = reviewInProductDetails_ViewBinding;
    }

    @Override
    public void doClick(View view) {
        owner.startLoginActivity();
    }
}
