/*
 * Handles the result of submitting a review. On success it clears the title, the text and the
 * three ratings, shows a confirmation toast and reloads the first reviews. On error it shows the
 * given message in a dialog. The nick field keeps the entered text in both cases.
 */
package mobile.kontigo.review;

import mobile.kontigo.activities.BaseActivity;
import mobile.kontigo.dialogs.MessageDialog;

class ReviewSubmitCallback implements com.network.library.RequestCallback {
    final ReviewInProductDetails owner;

    ReviewSubmitCallback(ReviewInProductDetails owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess() {
        owner.mReviewTitleEditText.setText("");
        owner.mReviewEditText.setText("");
        owner.mRateBarProduct.setRating(0f);
        owner.mRateBarQuality.setRating(0f);
        owner.mRateBarPrice.setRating(0f);
        BaseActivity.showToast(owner.activity, "Recenzja została wysłana");
        // Reloads the first page so the new review can appear. The show-all button may appear now
        // but is never hidden.
        owner.loadReviews();
    }

    @Override
    public void onError(String errorMessage, String errorCode) {
        // The dialog shows the message.
        MessageDialog mMessageDialog = new MessageDialog(owner.activity, errorMessage);
        mMessageDialog.show();
    }

    @Override
    public void onComplete() {

    }
}
