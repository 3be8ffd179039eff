/*
 * Runs the reviews section of a product details screen: it lists the first few reviews of one
 * product, offers a form for adding a review, and has buttons that open the full list or the login
 * screen. The constructor binds the views with ButterKnife, registers itself as the loader's
 * callback, and then calls initViews, which sets the start visibility and calls loadReviews.
 * Results return through onReviewsLoaded. ReviewLoadCallback and ReviewSubmitCallback handle the
 * progress bar and the submit result, and the helper classes read this object's package-private
 * fields directly.
 */
package mobile.kontigo.review;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import mobile.kontigo.R;
import mobile.kontigo.activities.LoginActivity;
import mobile.kontigo.customviews.VerticalScrollView;
import mobile.kontigo.data.CustomerManager;

public class ReviewInProductDetails implements ReviewsCallback {

    @BindView(R.id.productDetailsNestedLayout)
    VerticalScrollView mProductDetailsScrollView;
    @BindView(R.id.reviewProgressBar)
    ProgressBar mLoadReviewProgressBar;
    @BindView(R.id.reviewRecyclerView)
    RecyclerView mReviewRecyclerView;
    @BindView(R.id.reviewMainLayout)
    ViewGroup mReviewMainLayout;
    @BindView(R.id.topContentLayout)
    RelativeLayout mTopContent;
    @BindView(R.id.noReviewTextView)
    TextView mNoReviewTextView;
    @BindView(R.id.showAllReviewButton)
    Button mAllReviewButton;
    @BindView(R.id.reviewEditText)
    EditText mReviewEditText;
    @BindView(R.id.reviewTitleEditText)
    EditText mReviewTitleEditText;
    @BindView(R.id.reviewUserNickEditText)
    EditText mReviewUserNickEditText;
    @BindView(R.id.rateBarProduct)
    RatingBar mRateBarProduct;
    @BindView(R.id.rateBarQuality)
    RatingBar mRateBarQuality;
    @BindView(R.id.rateBarPrice)
    RatingBar mRateBarPrice;
    @BindView(R.id.reviewLayout)
    LinearLayout mReviewLayout;
    @BindView(R.id.reviewSheetLayout)
    LinearLayout mReviewSheetLayout;
    @BindView(R.id.reviewUserInfoTextView)
    TextView mReviewUserInfoTextView;
    @BindView(R.id.reviewTextView)
    TextView mReviewTextView;
    private final com.network.library.RequestCallback loadCallback = new ReviewLoadCallback(this);
    private final com.network.library.RequestCallback submitCallback = new ReviewSubmitCallback(this);
    private final String productHash;
    final Activity activity;
    /**
     * The same runnable instance is posted each time the form area is opened.
     */
    private final Runnable scrollToReviewsRunnable = new ScrollToReviewsRunnable(this);
    private final ReviewsLoader reviewService;
    private final ReviewAdapter reviewAdapter;

    /**
     * Order matters: ButterKnife.bind must run before initViews, because initViews uses the bound
     * views. The adapter is created first so that initViews can attach it.
     */
    public ReviewInProductDetails(Activity activity, View parent, String productHash) {
        this.reviewAdapter = new ReviewAdapter(activity);
        this.productHash = productHash;
        this.activity = activity;
        ButterKnife.bind(this, parent);
        reviewService = new ReviewsLoader(this.activity);
        reviewService.setReviewsCallback(this);
        initViews();
    }

    private void initViews() {
        CustomerManager customerManager = CustomerManager.getInstance(activity);
        // When a customer is known, the nick field is prefilled with the first name and the form
        // is shown. Otherwise the form is hidden and the login prompt is shown instead.
        boolean b = customerManager.hasCustomer();
        if (b) {
            mReviewUserNickEditText.setText(customerManager.getCustomer().getFirstName());
        }
        mReviewUserInfoTextView.setVisibility(b ? View.GONE : View.VISIBLE);
        mReviewSheetLayout.setVisibility(b ? View.VISIBLE : View.GONE);
        mLoadReviewProgressBar.setVisibility(View.GONE);
        mNoReviewTextView.setVisibility(View.GONE);
        mAllReviewButton.setVisibility(View.GONE);
        mReviewLayout.setVisibility(View.GONE);
        mReviewRecyclerView.setLayoutManager(new NonScrollingLayoutManager(this, activity));
        mReviewRecyclerView.setAdapter(reviewAdapter);
        loadReviews();
    }

    /**
     * Because loadReviews asks for 3 items, more than 2 means a full page came back, so more
     * reviews may exist. For example, 3 results show the button and 2 do not.
     */
    private boolean hasManyReviews(int reviewCount) {
        return reviewCount > 2;
    }

    final void loadReviews() {
        // Requests page 1 with 3 items. ReviewSubmitCallback also calls this after a successful
        // submit to refresh the section.
        reviewService.loadReviews(productHash, 1, 3, loadCallback);
    }

    @Override
    public void onReviewsLoaded(ArrayList<Review> reviewList) {
        int reviewCount = reviewList.size();
        // An empty result does not clear the adapter, so rows from an earlier load stay visible
        // next to the no-review text.
        if (reviewCount > 0) {
            reviewAdapter.setReviewList(reviewList);
            mNoReviewTextView.setVisibility(View.GONE);
        } else {
            mNoReviewTextView.setVisibility(View.VISIBLE);
        }
        // The show-all button is made visible only here and is never hidden again, so once it
        // appears it stays for the life of this view.
        if (hasManyReviews(reviewCount)) {
            mAllReviewButton.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.addReviewButton)
    void addNewReview() {
        // The values are trimmed but not checked, so empty text and zero ratings go to
        // submitReview as they are.
        String mNick = mReviewUserNickEditText.getText().toString().trim();
        String mTitle = mReviewTitleEditText.getText().toString().trim();
        String mReviewText = mReviewEditText.getText().toString().trim();
        float productRating = mRateBarProduct.getRating();
        float qualityRating = mRateBarQuality.getRating();
        float priceRating = mRateBarPrice.getRating();
        reviewService.submitReview(productHash, mNick, mTitle, mReviewText, productRating, qualityRating, priceRating, submitCallback);
    }

    @OnClick(R.id.showAllReviewButton)
    void showAllReview() {
        Intent mIntent = new Intent(activity, ReviewListActivity.class);
        mIntent.putExtra("product_hash", productHash);
        // With FLAG_ACTIVITY_CLEAR_TOP, if a ReviewListActivity is already in the task, the
        // activities above it are finished and it is brought forward.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(mIntent);
    }

    @OnClick(R.id.reviewTextView)
    void showReviewLayout() {
        // Toggles the form area. Hiding it restores the first arrow icon. Showing it swaps the
        // icon and schedules a scroll 300 ms later, which gives the newly visible layout time to
        // be laid out before its position is read.
        if (mReviewLayout.getVisibility() == View.VISIBLE) {
            mReviewTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.k_arrow_01, 0);
            mReviewLayout.setVisibility(View.GONE);
        } else {
            mReviewTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.k_arrow_02, 0);
            mReviewLayout.setVisibility(View.VISIBLE);
            mProductDetailsScrollView.postDelayed(scrollToReviewsRunnable, 300);
        }
    }

    @OnClick(R.id.reviewUserInfoTextView)
    void startLoginActivity() {
        Intent mIntent = new Intent(activity, LoginActivity.class);
        activity.startActivity(mIntent);

    }
}
