package mobile.kontigo.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.network.library.BackgroundTask;
import com.network.library.NetworkManager;
import com.network.library.RequestCallback;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobile.kontigo.R;
import mobile.kontigo.adapters.ProductListAdapter;
import mobile.kontigo.api.ProductListRequest;
import mobile.kontigo.data.FragmentNavigator;
import mobile.kontigo.data.RetryManager;
import mobile.kontigo.models.CategoryModel;
import mobile.kontigo.models.FilterModel;
import mobile.kontigo.models.ProductModel;
import mobile.kontigo.models.SortModel;
import mobile.kontigo.tasks.LoadMoreScrollListener;

/**
 * Paged product grid for one category. Filters, sorts and swipe refresh all restart paging from
 * page 1.
 */
public class ProductListFragment extends BaseCartFragment {

    /*
     * Name of the class
     */
    private static final String TAG = "ProductListFragment";

    /**
     * Variable representing the adapter that will parse data to the recycler view.
     */
    ProductListAdapter productAdapter;

    /**
     * Reference to a the retry click listener.
     */
    RetryManager retryClickListener;

    /**
     * Reference to a the category model.
     * Is used for making requests to the WS
     */
    CategoryModel category;

    /**
     * Reference to a the brand model. Can be null.
     * Is used for making requests to the WS
     */
    FilterModel brandFilter;

    /**
     * Reference to a the swipe layout in product list
     * Is used for the refesh listner and for calling
     * the method to stop refresing
     */
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Used for scrolling the recycler view back to top
     */
    View floatingButtonFrame;

    /**
     * TextView for the empty layout
     */
    private TextView emptyTextView;

    /**
     * Variable representing the background task that handles all network requests.
     */
    BackgroundTask backgroundTask;

    /**
     * Single executor shared by all product loads of this fragment.
     */
    private final ExecutorService loadExecutor = Executors.newSingleThreadExecutor();

    /**
     * Representing the paging parameter. Must be incremented when new items are added to the adapter.
     */
    int page = 1;

    /**
     * An array list of selected filters from the view pager fragments.
     * Is used for make a request header to the WS.
     */
    ArrayList<FilterModel> filters = new ArrayList<>();

    /**
     * An array list of selected sorts from the view pager fragments.
     * Is used for make a request header to the WS.
     */
    private ArrayList<SortModel> sorts = new ArrayList<>();

    /**
     * Boolean representing if this is the last page of items
     */
    boolean lastPage;

    /**
     * Boolean defines if the back button is visible in the UI
     */
    private boolean backButtonEnabled;

    /**
     * Listener class used for setting the correct cell size for the header views and
     * the product views.
     */
    private final GridLayoutManager.SpanSizeLookup spanSizeLookup = new ProductSpanSizeLookup(this);

    /**
     * Click listener for the sort filter. Does nothing while a request is still running.
     */
    private final View.OnClickListener sortClickListener = (View view) -> {
        // Clicks are ignored while a request is running. A null task means nothing has been
        // requested yet.
        if (backgroundTask == null || backgroundTask.isFinished()) {
            FragmentNavigator.showSortScreen(getActivity());
        }
    };

    /**
     * Click listener for the filter button.
     */
    private final View.OnClickListener filterClickListener = new FilterButtonClickListener(this);

    /**
     * Reference to the network callbacks of the background task.
     */
    private final RequestCallback networkCallbacks = new RefreshCallbacks(this);

    /**
     * Callback for the SwipeRefreshLayout
     */
    private final SwipeRefreshLayout.OnRefreshListener refreshListener = new ProductListRefreshListener(this);

    /**
     * The scroll callback added to the recycler view.
     */
    private final LoadMoreScrollListener scrollCallback = new ProductListLoadMoreListener(this);

    /**
     * Method for initializing the retry click listener that will handle
     * clicks on the retry layout.
     *
     * @param rootView - the root view of the fragment, will be used for finding the
     *                 retry layout.
     */
    private void initRetryLayout(View rootView) {
        if (retryClickListener == null) {
            retryClickListener = new ProductRetryClickListener(this);
        }

        View mainRetryLayout = rootView.findViewById(R.id.mainRetryLayout);
        retryClickListener.bindViews(mainRetryLayout);
    }

    /**
     * Method for adding products and refresing the adapter from the network call
     *
     * @param products - ArrayList of products that will be used for update the adapter
     */
    final void addProducts(ArrayList<ProductModel> products) {

        productAdapter.setProductList(products);

        //the first page is empty, or holds only a single item of view type 5
        if (page == 1 && (products.size() <= 0 ||
                (products.get(0).getViewType() == 5
                        && products.size() == 1))) {
            emptyTextView.setVisibility(View.VISIBLE);
        }
        //after we add a page, increment the page size so the next request will load the next page of items
        page++;
    }

    /**
     * Method for loading the products by adding a request to this class background task
     */
    final void loadProducts() {

        // On the last page no request is made, and a running refresh spinner is stopped.
        if (lastPage) {
            if (swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);

            //in the case we are on the last page, we just return from this method.
            return;
        }

        //check if there is another request being processed, and if there is one, cancel all requests.
        if (backgroundTask != null && !backgroundTask.isFinished()) {
            backgroundTask.cancelRequests();
        }

        productAdapter.setProductList(new ArrayList<>());
        emptyTextView.setVisibility(View.GONE);

        NetworkManager networkManager = NetworkManager.getInstance(getActivity().getApplicationContext());
        // category must be set; onViewCreated finishes the activity before any load when it is
        // null. The page is fixed when the request is built, and it advances only when a result
        // arrives.
        ProductListRequest request = new ProductPageRequest(this, category.getCategoryId(), filters, sorts,
                page,
                null,
                null);

        backgroundTask = networkManager.createBackgroundTask(getActivity(), true);
        backgroundTask.init("<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
                "<h2>Napotkano na wewnętrzny błąd serwera.</h2>\n Prosimy spróbuj ponownie później.",
                "<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
                "<h2>Błąd połączenia.</h2>\nWystąpił błąd podczas połączenia",
                0);
        backgroundTask.setNetworkManagerCallbacks(networkCallbacks);
        backgroundTask.addRequest(request);
        backgroundTask.executeOnExecutor(loadExecutor);
    }

    /**
     * Method for reseting the paging data
     * 1) Is used inside the add-a-filter method.
     * 2) Is used when a reload is triggered by the user.
     */
    final void resetPaging() {
        //clear the available yet to be loaded products
        productAdapter.clearProducts();

        lastPage = false;
        page = 1;
    }

    @Override
    public void onElementsCountChanged(Intent intent) {
        super.onElementsCountChanged(intent);

        //update the product in the wish list
        if (intent.getAction().equals("update_favorites_action")) {
            ProductModel productModel = (ProductModel) intent.getSerializableExtra("product_model");
            productAdapter.updateFavorite(productModel);
        }
    }

    /**
     * Returns the fragment's own sorts list, not a copy, so a caller's changes reach the next
     * request.
     */
    public ArrayList<SortModel> syncCartHashes() {
        return sorts;
    }

    /**
     * Method for initilizing filter, this be called from the tab fragments
     *
     * @param filters - list of available filters
     */
    public void setFilters(ArrayList<FilterModel> filters) {
        Timber.tag(TAG).d("updateFilters");

        // Paging is reset before the filters are swapped, and the load comes last so the request
        // uses the new list.
        resetPaging();

        //update the filter list
        this.filters = filters;

        //update filters in the adapter
        productAdapter.updateFilters(this.filters);

        loadProducts();
    }

    /**
     * Method for update sort data, this will be called from the tab
     *
     * @param sorts - ArrayList of available sort options
     */
    public void setSorts(ArrayList<SortModel> sorts) {
        // The existing filters are passed to the adapter again. The sorts are replaced before
        // loadProducts so the request uses them.
        resetPaging();

        //update filters in the adapter
        productAdapter.updateFilters(filters);

        //set the sort array
        this.sorts = sorts;

        loadProducts();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //create an instance of the product list adapter
        productAdapter = new ProductListFragmentAdapter(this, getActivity());
        // This runs after the adapter is created, because resetPaging clears it.
        resetPaging();

        Intent intent = getActivity().getIntent();
        if (intent != null) {
            // category may stay null here if the extra is missing; onViewCreated handles that
            // case.
            category = (CategoryModel) intent.getSerializableExtra("category_model");

            // A brand filter from the intent becomes the first selected filter, so it applies from
            // the first request on.
            if (intent.hasExtra("brand_filter")) {
                //the filter from which this category was selected
                brandFilter = (FilterModel) intent.getSerializableExtra(
                        "brand_filter");

                //add the filter to the filter list
                filters.add(brandFilter);

                productAdapter.updateFilters(filters);
            }

            if (intent.hasExtra("enable_back_button")) {
                backButtonEnabled = intent.getBooleanExtra("enable_back_button", false);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.product_list_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        loadExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every row is rebound on each resume, so changes made while the fragment was paused show
        // up.
        productAdapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Closes the screen before any view setup, since later code reads category.
        if (category == null) {
            getActivity().finish();
            return;
        }

        //init the retry click listener
        initRetryLayout(view);

        floatingButtonFrame = view.findViewById(R.id.floatingButtonFrame);
        //get the swipe refresh layout
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);

        //init the main view from the current activity
        RecyclerView mainRecyclerView = view.findViewById(R.id.recyclerView);
        mainRecyclerView.setLayoutManager(gridLayoutManager);

        //apply the adapter
        mainRecyclerView.setAdapter(productAdapter);
        mainRecyclerView.setHasFixedSize(true);
        // The paging scroll listener and the button visibility listener are both attached.
        mainRecyclerView.addOnScrollListener(scrollCallback);
        mainRecyclerView.addOnScrollListener(
                new FabVisibilityListener(this, getActivity()));

        // The scroll-to-top button starts scaled to zero, so it is hidden at first.
        floatingButtonFrame.setScaleX(0);
        floatingButtonFrame.setScaleY(0);
        AppBarLayout appBarLayout = view.findViewById(R.id.collapsingToolbarLayout);

        //init the title textview with the current category from the product
        TextView titleTextView = view.findViewById(R.id.titleTextView);
        String newTitle = String.valueOf(category.getCategoryName());
        titleTextView.setText(newTitle);

        //add The empty text view that will be visible when the product count is 0
        emptyTextView = view.findViewById(R.id.emptyTextView);
        emptyTextView.setVisibility(View.GONE);

        //get the filter and sort views from this layout
        TextView sortTextView = view.findViewById(R.id.sortTextView);
        sortTextView.setOnClickListener(sortClickListener);

        //get the floating button and set a click listener
        View floatingButton = view.findViewById(R.id.floatingButton);
        floatingButton.setOnClickListener((View v) -> {
            // The scroll is posted so it runs after the current layout pass.
            mainRecyclerView.post(
                    () -> gridLayoutManager.smoothScrollToPosition(mainRecyclerView, new RecyclerView.State(), 0));
            //scroll the collapsing toolbar up
            appBarLayout.setExpanded(true);
        });

        TextView filterTextView = view.findViewById(R.id.filterTextView);
        filterTextView.setOnClickListener(filterClickListener);

        if (backButtonEnabled) {
            final ImageButton backImageButton = view.findViewById(R.id.backImageButton);
            backImageButton.setVisibility(View.VISIBLE);
        } else {
            // Adding 0.5 rounds the pixel size, so 15.6 becomes 16. The padding applies only when
            // the back button is hidden.
            int padding = (int) (getResources().getDimension(R.dimen.titleTextViewPaddingLeft) + 0.5f);

            titleTextView.setPadding(padding, 0, 0, 0);
        }
        // This must stay last, because loadProducts uses emptyTextView and swipeRefreshLayout,
        // which are assigned above.
        loadProducts();
    }
}
