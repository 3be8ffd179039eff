/*
 * Binds ReviewInProductDetails to its views in the ButterKnife manner. The constructor finds each
 * required view in source, casts it to its field's type and stores it in the target, then attaches
 * debouncing listeners that forward clicks to startLoginActivity, showReviewLayout, showAllReview
 * and addNewReview. It keeps the four clicked views so that unbind can detach their listeners
 * before it clears every field.
 */
package mobile.kontigo.review;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobile.kontigo.R;
import mobile.kontigo.customviews.VerticalScrollView;

public class ReviewInProductDetails_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as already cleared.
     */
    private ReviewInProductDetails target;

    /**
     * The four view fields are kept only so that unbind can remove the click listeners.
     */
    private View viewUserInfo;

    private View viewReviewText;

    private View viewShowAllReview;

    private View viewAddReview;

    @UiThread
    public ReviewInProductDetails_ViewBinding(final ReviewInProductDetails target, View source) {
        this.target = target;

        View view;
        // If the id is not found in source, or the view has another type, an IllegalStateException
        // is thrown that names the field in the message.
        target.mReviewUserNickEditText = Utils.findRequiredViewAsType(source, R.id.reviewUserNickEditText, "field 'mReviewUserNickEditText'", EditText.class);
        target.mReviewTitleEditText = Utils.findRequiredViewAsType(source, R.id.reviewTitleEditText, "field 'mReviewTitleEditText'", EditText.class);
        target.mReviewEditText = Utils.findRequiredViewAsType(source, R.id.reviewEditText, "field 'mReviewEditText'", EditText.class);
        target.mReviewSheetLayout = Utils.findRequiredViewAsType(source, R.id.reviewSheetLayout, "field 'mReviewSheetLayout'", LinearLayout.class);
        target.mReviewLayout = Utils.findRequiredViewAsType(source, R.id.reviewLayout, "field 'mReviewLayout'", LinearLayout.class);
        // A view that is both a field and a click target is looked up once, cast for the field,
        // and then given its listener.
        view = Utils.findRequiredView(source, R.id.reviewUserInfoTextView, "field 'mReviewUserInfoTextView' and method 'startLoginActivity'");
        target.mReviewUserInfoTextView = Utils.castView(view, R.id.reviewUserInfoTextView, "field 'mReviewUserInfoTextView'", TextView.class);
        viewUserInfo = view;
        // Each listener gets both this binding and the target, and the click reaches the target's
        // method.
        view.setOnClickListener(new ShowLoginClickListener(this,target));
        target.mNoReviewTextView = Utils.findRequiredViewAsType(source, R.id.noReviewTextView, "field 'mNoReviewTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.reviewTextView, "field 'mReviewTextView' and method 'showReviewLayout'");
        target.mReviewTextView = Utils.castView(view, R.id.reviewTextView, "field 'mReviewTextView'", TextView.class);
        viewReviewText = view;
        view.setOnClickListener(new ShowReviewLayoutClickListener(this,target));
        target.mRateBarProduct = Utils.findRequiredViewAsType(source, R.id.rateBarProduct, "field 'mRateBarProduct'", RatingBar.class);
        target.mRateBarQuality = Utils.findRequiredViewAsType(source, R.id.rateBarQuality, "field 'mRateBarQuality'", RatingBar.class);
        target.mRateBarPrice = Utils.findRequiredViewAsType(source, R.id.rateBarPrice, "field 'mRateBarPrice'", RatingBar.class);
        target.mProductDetailsScrollView = Utils.findRequiredViewAsType(source, R.id.productDetailsNestedLayout, "field 'mProductDetailsScrollView'", VerticalScrollView.class);
        target.mLoadReviewProgressBar = Utils.findRequiredViewAsType(source, R.id.reviewProgressBar, "field 'mLoadReviewProgressBar'", ProgressBar.class);
        target.mReviewRecyclerView = Utils.findRequiredViewAsType(source, R.id.reviewRecyclerView, "field 'mReviewRecyclerView'", RecyclerView.class);
        target.mReviewMainLayout = Utils.findRequiredViewAsType(source, R.id.reviewMainLayout, "field 'mReviewMainLayout'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.showAllReviewButton, "field 'mAllReviewButton' and method 'showAllReview'");
        target.mAllReviewButton = Utils.castView(view, R.id.showAllReviewButton, "field 'mAllReviewButton'", Button.class);
        viewShowAllReview = view;
        view.setOnClickListener(new ShowAllReviewsClickListener(this,target));
        target.mTopContent = Utils.findRequiredViewAsType(source, R.id.topContentLayout, "field 'mTopContent'", RelativeLayout.class);
        // The add button has no field, so it is looked up only to attach the listener that calls
        // addNewReview.
        view = Utils.findRequiredView(source, R.id.addReviewButton, "method 'addNewReview'");
        viewAddReview = view;
        view.setOnClickListener(new AddReviewClickListener(this,target));
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws IllegalStateException, because the first call already set target
        // to null.
        ReviewInProductDetails target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this, the target no longer refers to the views, so any later use of these fields
        // inside ReviewInProductDetails throws NullPointerException.
        target.mReviewUserNickEditText = null;
        target.mReviewTitleEditText = null;
        target.mReviewEditText = null;
        target.mReviewSheetLayout = null;
        target.mReviewLayout = null;
        target.mReviewUserInfoTextView = null;
        target.mNoReviewTextView = null;
        target.mReviewTextView = null;
        target.mRateBarProduct = null;
        target.mRateBarQuality = null;
        target.mRateBarPrice = null;
        target.mProductDetailsScrollView = null;
        target.mLoadReviewProgressBar = null;
        target.mReviewRecyclerView = null;
        target.mReviewMainLayout = null;
        target.mAllReviewButton = null;
        target.mTopContent = null;

        // Listeners are removed before the references are dropped, so clicks after unbind no
        // longer reach the target.
        viewUserInfo.setOnClickListener(null);
        viewUserInfo = null;
        viewReviewText.setOnClickListener(null);
        viewReviewText = null;
        viewShowAllReview.setOnClickListener(null);
        viewShowAllReview = null;
        viewAddReview.setOnClickListener(null);
        viewAddReview = null;
    }
}
