/*
 * Shows all reviews of one product in pages of 50. The activity adds ReviewListFragment to its
 * content frame only on a first start. The fragment reads the product hash from the activity's
 * intent extra product_hash, requests page 1 once its view exists, and requests later pages
 * through a load-more scroll listener. Each page is added to one growing list, the whole list is
 * handed to the adapter, and paging stops when a page returns fewer than 50 items.
 */
package mobile.kontigo.review;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import mobile.kontigo.R;
import mobile.kontigo.activities.BaseActivity;
import mobile.kontigo.data.FragmentNavigator;
import mobile.kontigo.data.RetryManager;
import mobile.kontigo.fragments.BaseCartFragment;
import mobile.kontigo.tasks.LoadMoreScrollListener;

public class ReviewListActivity extends BaseActivity {

    private void addReviewListFragment() {
        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        mTransaction.add(R.id.contentFrameLayout, new ReviewListFragment());
        mTransaction.commit();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_layout);
        // On recreation the fragment manager restores the fragment by itself, so adding it again
        // would stack a duplicate. The menu screen is also set up only on a first start.
        if (savedInstanceState == null) {
            addReviewListFragment();
            FragmentNavigator.showMenuScreen(this);
        }
    }

    public static final class ReviewListFragment extends BaseCartFragment implements ReviewsCallback {
        @BindView(R.id.recyclerView)
        RecyclerView mReviewListRecyclerView;
        @BindView(R.id.noReviewTextView)
        TextView mNoReviewTextView;
        /**
         * Created in setupRetryLayout only if it is still null, and reused when the view is
         * created again.
         */
        RetryManager retryLayoutHelper;
        private ReviewsLoader reviewService;
        private ReviewAdapter reviewAdapter;
        private final ArrayList<Review> reviews = new ArrayList<>();
        /**
         * Set when a short page arrives and never reset, so no more requests are made for this
         * fragment after that.
         */
        private boolean allPagesLoaded = false;
        /**
         * The next page to request, starting at 1. It advances only when a page contains items.
         */
        int page = 1;
        private final com.network.library.RequestCallback reviewsCallback = new ReviewListNetworkCallbacks(this);
        private static final int PAGE_SIZE = 50;
        private final LoadMoreScrollListener scrollListener = new ReviewListLoadMoreListener(this);

        private void setupRetryLayout(View rootView) {
            if (retryLayoutHelper == null) {
                retryLayoutHelper = new ReviewListClickListener(this);
            }
            retryLayoutHelper.bindViews(rootView.findViewById(R.id.mainRetryLayout));
            retryLayoutHelper.showProgressBar();
        }

        private void initReviewService() {
            reviewService = new ReviewsLoader(getActivity());
            reviewService.setReviewsCallback(this);
        }

        private String getProductHash() {
            return getActivity().getIntent().getStringExtra("product_hash");
        }

        /**
         * Skips the request while another is loading, so fast scrolling cannot request the same
         * page twice. It also skips after the last page has arrived.
         */
        final void loadMoreIfNeeded() {
            if (!reviewService.isLoading() && !allPagesLoaded) {
                loadNextPage();
            }
        }

        final void loadNextPage() {
            reviewService.loadReviews(getProductHash(), page, PAGE_SIZE, reviewsCallback);
        }

        @Override
        public void onReviewsLoaded(ArrayList<Review> reviewList) {
            // For example, pages of 50 and then 12 items move page from 1 to 2 to 3, leave 62
            // reviews, and the short page ends paging. If the last page is exactly 50, one more
            // request returns 0 and then stops paging.
            int pageProductCount = reviewList.size();
            if (pageProductCount > 0) {
                page++;
                reviews.addAll(reviewList);
                reviewAdapter.setReviewList(reviews);
            }
            if (pageProductCount < PAGE_SIZE) {
                allPagesLoaded = true;
            }
            // page is still 1 here only when the first request came back empty, so an empty later
            // page leaves the no-review text hidden.
            if (pageProductCount == 0 && page == 1) {
                mNoReviewTextView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The adapter and loader are created in onCreate, before onCreateView and
            // onViewCreated, which attach them to the list.
            reviewAdapter = new ReviewAdapter(getActivity());
            initReviewService();
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.review_list_fragment, container, false);
            setupRetryLayout(rootView);
            return rootView;
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The views must be bound here before the fields below are used. The retry layout was
            // already set up in onCreateView with its progress bar showing.
            ButterKnife.bind(this, view);
            mNoReviewTextView.setVisibility(View.GONE);
            mReviewListRecyclerView.setAdapter(reviewAdapter);
            mReviewListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mReviewListRecyclerView.addOnScrollListener(scrollListener);
            // Requests whatever page is current, which is 1 on the first creation of the view.
            loadNextPage();
        }
    }

}
