/*
 * Drives a home screen made of four parts: a paged banner carousel with dot indicators, a separate
 * sub-slider image, a two-column product grid loaded page by page, and a quick-search overlay fed
 * by typing or voice input. onViewCreated wires the views, resets the product list, then starts
 * the first product page and the banner request. Paging state lives in currentPage and endReached;
 * resetProductList restores it and loadProducts reads it. Network work runs as BackgroundTask
 * objects on TASK_EXECUTOR, and an unfinished search or product task is cancelled before a new one
 * replaces it. The banner auto-scroll runnable is posted on resume and removed on pause.
 */
package mobile.kontigo.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.network.library.BackgroundTask;
import com.network.library.NetworkManager;
import com.network.library.RequestCallback;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.logging.AppLogger;
import mobile.kontigo.R;
import mobile.kontigo.activities.BaseActivity;
import mobile.kontigo.activities.QuickSearchActivity;
import mobile.kontigo.adapters.BannerPagerAdapter;
import mobile.kontigo.adapters.ProductListAdapter;
import mobile.kontigo.adapters.ProductSearchAdapter;
import mobile.kontigo.api.GetBannersRequest;
import mobile.kontigo.data.PreferenceStore;
import mobile.kontigo.data.RetryManager;
import mobile.kontigo.models.BannerModel;
import mobile.kontigo.models.CategoryModel;
import mobile.kontigo.models.ProductModel;
import mobile.kontigo.tasks.LoadMoreScrollListener;
import mobile.kontigo.utils.DeviceManager;

public class MainFragment extends BaseCartFragment {
    private static final String TAG = "MainFragment";
    /**
     * Six seconds, 6000 ms: the delay onResume waits before posting autoScrollTask.
     */
    static final long REFRESH_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(6);

    ViewPager bannerPager;
    BannerPagerAdapter bannerAdapter;
    ProductSearchAdapter suggestionsAdapter;
    ProductListAdapter productAdapter;
    private BackgroundTask searchTask;
    RetryManager retryHelper;
    RelativeLayout quickSearchLayout;
    ProgressBar quickSearchProgress;
    private EditText searchEditText;
    private BackgroundTask productsTask;
    ProgressBar bannersProgress;
    View floatingButtonFrame;
    SwipeRefreshLayout swipeRefresh;
    private AppBarLayout appBar;
    /**
     * Both handlers are bound to the looper of the thread that constructs the fragment. onPause
     * clears every pending message on each, so nothing they hold runs while the fragment is
     * paused.
     */
    final Handler handler = new Handler();
    final Handler resumeHandler = new Handler();
    private final View.OnTouchListener touchListener = new TouchListener(this);
    private final ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);
    private final View.OnClickListener clickListener = view -> hideQuickSearch();
    private final TextWatcher textWatcher = new SearchTextWatcher(this);
    private final RequestCallback bannersCallback = new BannerLoadingCallback(this);
    final Runnable autoScrollTask = new BannerAutoScrollTask(this);
    private final GetBannersRequest bannersRequest = new BannersResponseHandler(this);
    /**
     * Once true, loadProducts and the pull-to-refresh listener stop requesting pages;
     * resetProductList sets it back to false.
     */
    boolean endReached = false;
    /**
     * One-based page number passed to each product-list request; resetProductList restarts it at
     * 1.
     */
    int currentPage = 1;
    private final RequestCallback productsCallback = new ProductsLoadCallback(this);
    private final LoadMoreScrollListener infiniteScrollListener = new MainLoadMoreListener(this);
    /**
     * At the end of the list there is nothing to reload, so the spinner is only switched off.
     * Otherwise an unfinished product task is cancelled before loadProducts replaces productsTask
     * with a new one asking for the page currently in currentPage.
     */
    private final SwipeRefreshLayout.OnRefreshListener refreshListener = () -> {
        if (this.endReached) {
            this.swipeRefresh.setRefreshing(false);
            return;
        }
        BackgroundTask task = this.productsTask;
        if (task != null && !task.isFinished()) {
            this.productsTask.cancelRequests();
        }
        this.loadProducts();
    };

    /**
     * Marks the dot at selectedIndex and resets every other dot. It returns early when there is no
     * view, or when the dot count differs from the adapter's banner count. For example, with 3
     * banners but 0 dots before buildBannerIndicators has run, it never casts or recolors a stale
     * layout.
     */
    private void updateBannerIndicator(int selectedIndex) {
        View view = getView();
        if (view == null) {
            return;
        }
        LinearLayout indicatorsLayout = view.findViewById(R.id.bannerPageIndicatorLayout);
        int banners_count = this.bannerAdapter.getCount();
        if (banners_count != indicatorsLayout.getChildCount()) {
            return;
        }

        for (int i = 0; i < banners_count; ++i) {
            ImageView imageView = (ImageView) indicatorsLayout.getChildAt(i);
            imageView.setImageResource(R.drawable.k_page_indicator_icon_unselected);
        }

        ImageView selectedIndicator = (ImageView) indicatorsLayout.getChildAt(selectedIndex);
        // getChildAt returns null for an index outside 0..count-1, so an out-of-range page leaves
        // every dot unselected.
        if (selectedIndicator != null) {
            selectedIndicator.setImageResource(R.drawable.k_page_indicator_icon_selected);
        }
    }

    /**
     * Shows a sub_slider banner in the fixed second image and makes a tap on it go to
     * CategoryClickListener with a category carrying only the banner's category id and an empty
     * name.
     */
    private void bindSecondBanner(View view, BannerModel banner) {
        // Find banner image
        ImageView secondBannerImageView = view.findViewById(R.id.secondBannerImageView);
        // Load banner image
        Glide.with(this).load(banner.getUrl()).into(secondBannerImageView);
        // Build a category holding only the banner's category id
        CategoryModel category = new CategoryModel();
        category.setCategoryName("");
        category.setCategoryId(banner.getCategoryId());

        // Setup onClickListener
        secondBannerImageView.setOnClickListener(new CategoryClickListener(this, category));
    }


    /**
     * Starts a suggestions lookup. An empty or null query is ignored, and an unfinished earlier
     * search is cancelled first. The new task becomes searchTask, so loadCartCount and the next
     * call cancel the right one. The fragment must be attached, since the activity is read.
     */
    private void searchProducts(String query) {

        if (TextUtils.isEmpty(query)) {
            return;
        }

        NetworkManager manager = NetworkManager.getInstance(this.getActivity().getApplicationContext());

        if (this.searchTask != null && !this.searchTask.isFinished()) {
            this.searchTask.cancelRequests();
        }

        BackgroundTask task = manager.createTask(this.getActivity(), true);
        this.searchTask = task;
        // init receives four HTML message strings and a trailing 0; the banner and product tasks
        // are set up with the same values.
        task.init("<h2>Brak po\u0142\u0105czenia z Internetem.</h2>\nAplikacja do dzia\u0142ania wymaga po\u0142\u0105czenia z Internetem.\nSprawd\u017a swoje ustawienia i spr\u00f3buj ponownie.",
                "<h2>Napotkano na wewn\u0119trzny b\u0142\u0105d serwera.</h2>\n Prosimy spr\u00f3buj ponownie p\u00f3\u017aniej.",
                "<h2>Brak po\u0142\u0105czenia z Internetem.</h2>\nAplikacja do dzia\u0142ania wymaga po\u0142\u0105czenia z Internetem.\nSprawd\u017a swoje ustawienia i spr\u00f3buj ponownie.",
                "<h2>B\u0142\u0105d po\u0142\u0105czenia.</h2>\nWyst\u0105pi\u0142 b\u0142\u0105d podczas po\u0142\u0105czenia",
                0);

        QuickSearchCallback request = new QuickSearchCallback(this, query, 10, query);
        this.searchTask.addRequest(request);

        // LoadingIndicatorCallback receives this task's network events; the QuickSearchCallback
        // added above is its only request.
        this.searchTask.setNetworkManagerCallbacks(new LoadingIndicatorCallback(this));
        this.searchTask.executeOnExecutor(TASK_EXECUTOR, new String[0]);
    }

    // Let the listener classes of this package reach the private methods
    static void updateBannerIndicator(MainFragment fragment, int selectedIndex) {
        fragment.updateBannerIndicator(selectedIndex);
    }

    static void searchProducts(MainFragment fragment, String query) {
        fragment.searchProducts(query);
    }

    /**
     * Splits bannerList. Every sub_slider entry is bound to the second banner image, so with
     * several the last one bound wins. Other entries go to the pager only when getIsInNavigation
     * is "0". For example, one sub_slider, one "0" and one "1" entry give a second banner plus a
     * one-page pager. With none kept, pager and dots are hidden. Either way the adapter gets the
     * kept list and the dots are rebuilt. Any exception is printed and the rest of the update is
     * skipped.
     */
    final void showBanners(ArrayList<BannerModel> bannerList) {
        try {
            View view = this.getView();

            if (view == null) {
                return;
            }

            ArrayList<BannerModel> banners = new ArrayList<BannerModel>();

            for (BannerModel banner : bannerList) {
                String is_in_navigation = banner.getIsInNavigation();

                if (banner.getType().equals("sub_slider")) {
                    this.bindSecondBanner(view, banner);
                    continue;
                }

                if (is_in_navigation.equals("0")) {
                    banners.add(banner);
                }
            }

            LinearLayout banner_indicators_layout = view.findViewById(R.id.bannerPageIndicatorLayout);

            int visibility;

            ViewPager promotion_view_pager = bannerPager;

            if (banners.size() < 1) {
                visibility = View.GONE;
                promotion_view_pager.setVisibility(View.GONE);
            } else {
                visibility = View.VISIBLE;
                promotion_view_pager.setVisibility(View.VISIBLE);
            }

            banner_indicators_layout.setVisibility(visibility);
            this.bannerAdapter.setBanners(banners);
            // Must follow setBanners, since the dot count is read from the adapter.
            this.buildBannerIndicators();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The overlay starts hidden; a tap on its background runs clickListener, which hides it along
     * with the keyboard.
     */
    private void setupQuickSearch(View view) {
        this.quickSearchLayout = view.findViewById(R.id.quickSearchLayout);
        this.quickSearchLayout.setOnClickListener(this.clickListener);
        this.quickSearchLayout.setVisibility(View.GONE);

        this.quickSearchProgress = view.findViewById(R.id.quickSearchProgressBar);
        this.quickSearchProgress.setVisibility(View.GONE);

        this.suggestionsAdapter = new MainSuggestionsAdapter(this, this.getActivity());

        ListView lstView = view.findViewById(R.id.listView);
        lstView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        lstView.setOnItemClickListener(new ProductItemClickListener(this));
        lstView.setAdapter(this.suggestionsAdapter);
    }

    /**
     * Reads the stored start_category_id, falling back to 10884 when none is stored; loadProducts
     * sends the result as a string.
     */
    private String getStartCategoryId() {
        return String.valueOf(PreferenceStore.getInt(this.getContext(), "start_category_id", 10884));
    }

    /**
     * retryHelper is created once and reused, so a recreated view is bound to the same helper.
     */
    private void setupRetryLayout(View view) {
        final View layout = view.findViewById(R.id.mainRetryLayout);

        if (retryHelper == null) {
            retryHelper = new ProductListRetryListener(this);
        }

        retryHelper.bindViews(layout);
    }

    /**
     * Works only when getView() is non-null; otherwise bannerAdapter and bannerPager stay unset,
     * and showBanners and the indicator methods depend on both.
     */
    @SuppressLint(value = {"ClickableViewAccessibility"})
    private void setupBannerPager() {
        View view = this.getView();
        if (view != null) {
            this.bannerAdapter = new BannerPagerAdapter(this.getChildFragmentManager());
            this.bannersProgress = view.findViewById(R.id.bannersProgressBar);

            int screen_width = DeviceManager.getScreenWidth(this.getActivity());
            // Keeps the banner at an 858:420 ratio of the screen width, with +0.5 rounding to the
            // nearest pixel. A 1080 px screen gives 1080 / 858 * 420 = 528.67, stored as 529.
            int promotionHeight = (int) ((((float) screen_width) / 858f) * 420f + 0.5f);

            ViewPager promotionViewPager = view.findViewById(R.id.promotionViewPager);

            bannerPager = promotionViewPager;
            this.bannerPager.addOnPageChangeListener(this.pageChangeListener);
            this.bannerPager.setOnTouchListener(this.touchListener);
            // Keeps up to ten pages on each side of the current one alive rather than recreating
            // them while swiping.
            this.bannerPager.setOffscreenPageLimit(10);

            bannerPager.getLayoutParams().height = promotionHeight;
            bannerPager.setAdapter(bannerAdapter);

        }
    }

    /**
     * Replaces all dots with one unselected ImageView per banner in the adapter, so the counts
     * match what updateBannerIndicator checks, then selects the first dot.
     */
    private void buildBannerIndicators() {
        View view = this.getView();
        if (view == null) {
            return;
        }

        int padding = (int) this.getResources().getDimension(R.dimen.promotionIndicatorPaddingSize);
        ImageView imageView;

        LinearLayout indicatorsLayout = view.findViewById(R.id.bannerPageIndicatorLayout);
        indicatorsLayout.removeAllViews();
        int size = this.bannerAdapter.getCount();

        int i = 0;

            while(i < size) {
              imageView = new ImageView(this.getActivity());

            imageView.setImageResource(R.drawable.k_page_indicator_icon_unselected);
            imageView.setPadding(padding, padding, padding, padding);
            indicatorsLayout.addView(((View) imageView));
            ++i;

        }


        this.updateBannerIndicator(0);

    }

    private void hideQuickSearch() {
        this.quickSearchLayout.setVisibility(View.GONE);
        this.hideKeyboard();
    }

    /**
     * Runs bannersRequest with bannersCallback on a new task. The same request and callback
     * objects are reused on every call. Unlike the search and product tasks, this task is not
     * stored in a field, so nothing here can cancel it.
     */
    private void requestBanners() {
        Context context = this.getActivity().getApplicationContext();
        Activity activity = this.getActivity();


        NetworkManager networkManager = NetworkManager.getInstance(context);
        BackgroundTask backgroundTask = networkManager.createTask(activity, true);
        backgroundTask.init("<h2>Brak po\u0142\u0105czenia z Internetem.</h2>\nAplikacja do dzia\u0142ania wymaga po\u0142\u0105czenia z Internetem.\nSprawd\u017a swoje ustawienia i spr\u00f3buj ponownie.",
                "<h2>Napotkano na wewn\u0119trzny b\u0142\u0105d serwera.</h2>\n Prosimy spr\u00f3buj ponownie p\u00f3\u017aniej.",
                "<h2>Brak po\u0142\u0105czenia z Internetem.</h2>\nAplikacja do dzia\u0142ania wymaga po\u0142\u0105czenia z Internetem.\nSprawd\u017a swoje ustawienia i spr\u00f3buj ponownie.",
                "<h2>B\u0142\u0105d po\u0142\u0105czenia.</h2>\nWyst\u0105pi\u0142 b\u0142\u0105d podczas po\u0142\u0105czenia",
                0);
        backgroundTask.addRequest(this.bannersRequest);

        backgroundTask.setNetworkManagerCallbacks(this.bannersCallback);
        backgroundTask.executeOnExecutor(TASK_EXECUTOR, new String[0]);
    }

    private void loadProductsIfIdle() {
        BackgroundTask task = this.productsTask;
        if (task != null && !task.isFinished()) {
            return;
        }
        this.loadProducts();
    }

    /**
     * Requests page currentPage of the start category in a new task that replaces productsTask,
     * with productsCallback receiving its events. It does nothing once endReached is set, and it
     * does not cancel a previous task itself; the refresh listener does that before calling it.
     */
    final void loadProducts() {
        if (this.endReached) {
            return;
        }

        Activity activity = this.getActivity();
        NetworkManager networkManager = NetworkManager.getInstance(activity.getApplicationContext());
        String startCategoryId = this.getStartCategoryId();

        MainProductListPageRequest productListRequest = new MainProductListPageRequest(this, startCategoryId, null, null, this.currentPage, null, null);
        this.productsTask = networkManager.createTask(this.getActivity(), true);

        this.productsTask.init("<h2>Brak po\u0142\u0105czenia z Internetem.</h2>\nAplikacja do dzia\u0142ania wymaga po\u0142\u0105czenia z Internetem.\nSprawd\u017a swoje ustawienia i spr\u00f3buj ponownie.",
                "<h2>Napotkano na wewn\u0119trzny b\u0142\u0105d serwera.</h2>\n Prosimy spr\u00f3buj ponownie p\u00f3\u017aniej.",
                "<h2>Brak po\u0142\u0105czenia z Internetem.</h2>\nAplikacja do dzia\u0142ania wymaga po\u0142\u0105czenia z Internetem.\nSprawd\u017a swoje ustawienia i spr\u00f3buj ponownie.",
                "<h2>B\u0142\u0105d po\u0142\u0105czenia.</h2>\nWyst\u0105pi\u0142 b\u0142\u0105d podczas po\u0142\u0105czenia",
                0);
        this.productsTask.setNetworkManagerCallbacks(this.productsCallback);

        this.productsTask.addRequest(productListRequest);
        this.productsTask.executeOnExecutor(TASK_EXECUTOR, new String[0]);
    }

    /**
     * Called in onViewCreated before the first load, so a recreated view starts from an empty grid
     * at page 1. productAdapter must already exist, which onCreate ensures.
     */
    private void resetProductList() {
        this.productAdapter.clearProducts();
        this.endReached = false;
        this.currentPage = 1;
    }

    /**
     * Opens QuickSearchActivity with the typed text as the quick_search extra, but only for three
     * or more characters: "ab" does nothing, "abc" launches. FLAG_ACTIVITY_CLEAR_TOP finishes the
     * activities above an existing instance in the task instead of stacking another copy on top.
     */
    final void launchQuickSearch() {
        String quickSearchQuery = this.searchEditText.getText().toString();

        if (!TextUtils.isEmpty(quickSearchQuery) && quickSearchQuery.length() > 2) {
            Intent search_activity_intent = new Intent(this.getActivity(), QuickSearchActivity.class);
            search_activity_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            search_activity_intent.putExtra("quick_search", quickSearchQuery);

            this.startActivity(search_activity_intent);
        }
    }

    final void showQuickSearch() {
        this.quickSearchLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Besides the base handling, an update_favorites_action intent carries the changed product
     * under product_model, and that product is passed to productAdapter.updateFavorite. Other
     * actions are ignored here, and any exception is printed.
     */
    @Override
    public void onElementsCountChanged(Intent intent) {
        super.onElementsCountChanged(intent);
        try {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals("update" +
                        "" +
                        "_favorites_action")) {
                    ProductModel updatedProduct = (ProductModel) intent.getSerializableExtra("product_model");
                    this.productAdapter.updateFavorite(updatedProduct);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the quick-search overlay: clears the suggestions, hides the layout and cancels an
     * unfinished search. Returns whether the overlay was visible before the call, so a caller can
     * tell whether this call closed anything.
     */
    public boolean loadCartCount() {
        boolean visible = this.quickSearchLayout.getVisibility() == View.VISIBLE;
        this.suggestionsAdapter.setProducts(new ArrayList<ProductModel>(), "");
        this.quickSearchLayout.setVisibility(View.GONE);
        BackgroundTask searchTask = this.searchTask;
        if (searchTask != null && !searchTask.isFinished()) {
            this.searchTask.cancelRequests();
        }

        return visible;
    }

    /**
     * Handles only RESULT_OK (-1) with request code 1032, the code the voice-search button starts
     * recognition with. The first recognized phrase is put in the search box, and setText also
     * triggers textWatcher.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLogger.log("MainFragment onActivityResult: resultCode:" + requestCode + " resultCode:" + resultCode, new Object[0]);
        if(resultCode == -1 && 1032 == requestCode) {
            ArrayList<String> results = data.getStringArrayListExtra("android.speech.extra.RESULTS");
            if(results.size() > 0) {
                String spokenText = results.get(0);
                this.searchEditText.setText(((CharSequence) spokenText));
            }
        }

    }

    /**
     * The product adapter is created here rather than with the view, so it outlives view
     * recreation and onViewCreated can clear and reuse it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.productAdapter = new ProductListAdapter(this.getContext());

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.main_fragment, container, false);

        return view;
    }

    /**
     * Drops every pending runnable and message on both handlers, so the banner auto-scroll stops
     * until onResume posts it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.handler.removeCallbacksAndMessages(null);
        this.resumeHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Posts autoScrollTask once, after REFRESH_DELAY_MILLIS.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.resumeHandler.postDelayed(this.autoScrollTask, MainFragment.REFRESH_DELAY_MILLIS);
    }

    /**
     * Order matters here. The retry layout and quick search are set up and the product list is
     * reset before any request starts. setupBannerPager runs before requestBanners, so
     * bannerAdapter and bannerPager exist by the time showBanners can be reached.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.setupRetryLayout(view);
        this.setupQuickSearch(view);
        this.resetProductList();

        // Assumes the host activity is a BaseActivity; the cast fails otherwise.
        view.findViewById(R.id.scannerButton).setOnClickListener(clickedView -> ((BaseActivity)getActivity()).onScannerClick(clickedView));

        appBar = view.findViewById(R.id.appBarLayout);

        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(this.refreshListener);

        floatingButtonFrame = view.findViewById(R.id.floatingButtonFrame);

        searchEditText = view.findViewById(R.id.searchEditText);
        searchEditText.addTextChangedListener(this.textWatcher);
        // Enter is acted on only for ACTION_DOWN, and returning true consumes the event so the key
        // does not also reach the text field.
        searchEditText.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                launchQuickSearch();
                return true;
            }
            return false;
        });

        // Two products per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);

        RecyclerView productListView = view.findViewById(R.id.recyclerView);
        productListView.setLayoutManager(layoutManager);
        productListView.setAdapter(productAdapter);
        productListView.addOnScrollListener(this.infiniteScrollListener);
        productListView.addOnScrollListener(new ScaleAnimationListener(this, this.getActivity()));

        // The floating button starts scaled to zero, hidden until something scales it back up.
        floatingButtonFrame.setScaleX(0.0f);
        floatingButtonFrame.setScaleY(0.0f);

        // Scrolls the grid back to the first item and expands the app bar; the scroll is posted so
        // it runs on a later pass of the main thread.
        view.findViewById(R.id.floatingButton).setOnClickListener(clickedView -> {
            productListView.post(() -> layoutManager.smoothScrollToPosition(productListView, null, 0));
            appBar.setExpanded(true);
        });


        ((ImageView) view.findViewById(R.id.voiceSearchImageButton)).setOnClickListener(clickedView1 -> {

        try {
            // Uses the standard speech-recognition intent keys, written as literals: a free-form
            // model, one result, a Polish locale and a prompt text. Recognition is started from
            // the activity with request code 1032. A failure to start, such as no app handling the
            // intent, is printed.
            Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");

            intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
            intent.putExtra("android.speech.extra.MAX_RESULTS", 1);
            intent.putExtra("android.speech.extra.LANGUAGE", "pl-PL");
            intent.putExtra("android.speech.extra.PROMPT", "Mów teraz!");

            getActivity().startActivityForResult(intent, 1032);

        } catch (Exception e) {
            e.printStackTrace();
        }
        });
        setupBannerPager();
        loadProducts();
        requestBanners();
    }

}
