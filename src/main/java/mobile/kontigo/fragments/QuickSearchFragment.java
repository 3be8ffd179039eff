/*
 * Shows products matching a quick search query in a two-column grid, with filtering, sorting and a
 * scroll-to-top button. onCreate takes the query and an optional brand filter from the activity's
 * intent, and onViewCreated wires the views and loads the first page through ProductSearchCallback
 * in currentTask. Changing filters or sorting resets paging and loads through
 * ProductListPageRequest instead. showProducts fills the adapter and advances pageNumber, and the
 * sort and filter taps are ignored while currentTask is still running.
 */
package mobile.kontigo.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.network.library.BackgroundTask;
import com.network.library.NetworkManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobile.kontigo.R;
import mobile.kontigo.activities.FilterActivity;
import mobile.kontigo.adapters.ProductListAdapter;
import mobile.kontigo.data.FragmentNavigator;
import mobile.kontigo.data.RetryManager;
import mobile.kontigo.models.FilterModel;
import mobile.kontigo.models.ProductModel;
import mobile.kontigo.models.SortModel;

public class QuickSearchFragment extends BaseCartFragment {
    private static final String TAG = "QuickSearchFragment";
    private BackgroundTask currentTask;
    private StringBuilder categoryIdsBuilder;
    private String quickSearchQuery;
    /**
     * The filter screen receives these ids as a JSON array of quoted strings, and the page request
     * receives them as the set's toString() form.
     */
    Set<String> selectedCategoryIds = new HashSet<>();

    View floatingButtonFrame;
    ProductListAdapter productListAdapter;
    RetryManager retryView;
    TextView emptyTextView;
    private final GridLayoutManager.SpanSizeLookup spanSizeLookup = new QuickSearchSpanSizeLookup(this);
    /**
     * Taps are ignored while currentTask is unfinished. A null task, before the first load, lets
     * the tap through.
     */
    private final View.OnClickListener sortClickListener = v -> {
        if (currentTask != null && !currentTask.isFinished()) {
            return;
        }

        FragmentNavigator.showSortScreen(getContext());
    };
    private ArrayList<FilterModel> filterModels = new ArrayList<>();
    private ArrayList<SortModel> sortModels = new ArrayList<>();
    /**
     * Pages are numbered from 1. showProducts increments this after each batch, and resetPaging
     * sets it back to 1.
     */
    private int pageNumber = 1;
    boolean loading = false;
    private View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (currentTask != null && !currentTask.isFinished()) {
                return;
            }

            Intent i = new Intent(getActivity(), FilterActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("search_query", quickSearchQuery);

            // Build a JSON array of the selected category ids
            List<String> list = new ArrayList<>();
            categoryIdsBuilder = new StringBuilder();
            list.addAll(selectedCategoryIds);
            // The last id is split off so it can be written without a trailing comma. For example,
            // ids a and b give ["a","b"], one id gives ["a"] and none gives []. The order follows
            // the HashSet.
            String lastCategoryId = list.isEmpty() ? null : list.remove(list.size() - 1);
            categoryIdsBuilder.append("[");
            for (String id : list) {
                categoryIdsBuilder.append("\"" + id + "\",");
            }
            if (lastCategoryId != null) categoryIdsBuilder.append("\"" + lastCategoryId + "\"");
            categoryIdsBuilder.append("]");

            i.putExtra("filter_list", filterModels);
            i.putExtra("category_ids_json", categoryIdsBuilder.toString());
            i.putExtra("search_query", quickSearchQuery);
            startActivityForResult(i, 1011);
        }
    };

    private void initRetryView(View view) {
        if (retryView == null) {
            // Created only once, so a recreated view rebinds the same retry handler to its new
            // layout.
            retryView = new QuickSearchRetryClickListener(this);
        }
        retryView.bindViews(view.findViewById(R.id.mainRetryLayout));
    }

    void showProducts(ArrayList<ProductModel> products) {
        productListAdapter.setProductList(products);
        // && binds tighter than ||, so page 1 counts as empty when the list is empty or holds
        // exactly one item of view type 5. get(0) is reached only for a non-empty list. For
        // example, one type-5 item on page 1 shows emptyTextView, while the same on page 2 leaves
        // it unchanged.
        if (pageNumber == 1 && (products.size() <= 0 || products.get(0).getViewType() == 5 && products.size() == 1)) {
            emptyTextView.setVisibility(View.VISIBLE);
        } else if (pageNumber == 1) {
            emptyTextView.setVisibility(View.GONE);
        }

        // Incremented on every call, including empty pages, so the next page request asks for the
        // following number.
        pageNumber += 1;
    }

    private void loadProducts() {
        // The adapter is emptied before the request so the old results do not remain while it
        // runs.
        productListAdapter.setProductList(new ArrayList<>());
        NetworkManager networkManager = NetworkManager.getInstance(getActivity().getApplicationContext());
        // Category ids are passed as the Set's toString() form, for example [a, b], not as the
        // quoted JSON built for the filter screen.
        ProductListPageRequest productListPageRequest = new ProductListPageRequest(this, null, filterModels, sortModels, pageNumber, selectedCategoryIds.toString(), quickSearchQuery);
        BackgroundTask task = networkManager.createTask(getActivity(), true);
        task.init("<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.", "<h2>Napotkano na wewnętrzny błąd serwera.</h2>\n Prosimy spróbuj ponownie później.", "<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.", "<h2>Błąd połączenia.</h2>\nWystąpił błąd podczas połączenia", 0);
        task.addRequest(productListPageRequest);
        // A fresh single-thread executor is used per load. shutdown() right after submission lets
        // the task finish and then releases the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // This task is not stored in currentTask, so the sort and filter guards do not wait for
        // it.
        task.executeOnExecutor(executor);
        executor.shutdown();
    }

    final void loadFirstPage() {
        productListAdapter.setProductList(new ArrayList<>());
        currentTask = NetworkManager.getInstance(getActivity().getApplicationContext()).createTask(getActivity(), true);
        currentTask.init("<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.", "<h2>Napotkano na wewnętrzny błąd serwera.</h2>\n Prosimy spróbuj ponownie później.", "<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.", "<h2>Błąd połączenia.</h2>\nWystąpił błąd podczas połączenia", 0);
        ProductSearchCallback productSearchCallback = new ProductSearchCallback(this, quickSearchQuery, 100);
        currentTask.addRequest(productSearchCallback);
        currentTask.setNetworkManagerCallbacks(new NetworkCallbacksAdapter(this));
        ExecutorService executor = Executors.newSingleThreadExecutor();
        currentTask.executeOnExecutor(executor);
        executor.shutdown();
    }

    private void resetPaging() {
        // Must run before loadProducts so the new request asks for page 1 starting from an empty
        // list.
        productListAdapter.clearProducts();
        loading = false;
        pageNumber = 1;
    }

    public void applyFilters(ArrayList<FilterModel> list, String str) {
        resetPaging();
        filterModels = list;
        // The string replaces quickSearchQuery, so later filter screens and page requests use it.
        quickSearchQuery = str;
        productListAdapter.updateFilters(filterModels);
        loadProducts();
    }

    public ArrayList<SortModel> getSortModels() {
        return sortModels;
    }

    public void setSortModels(ArrayList<SortModel> list) {
        resetPaging();
        sortModels = list;
        // The current filters are handed to the adapter again after the reset.
        productListAdapter.updateFilters(filterModels);
        loadProducts();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is created here, before any view exists, because a brand filter from the
        // intent is pushed to it right away.
        productListAdapter = new ProductListAdapter(getActivity());

        Intent intent = getActivity().getIntent();
        if (intent != null) {
            if (intent.hasExtra("quick_search")) {
                quickSearchQuery = intent.getStringExtra("quick_search");
            }

            if (intent.hasExtra("brand_filter")) {
                // The extra must hold a FilterModel, or the cast throws.
                FilterModel brandFilterModel = (FilterModel) intent.getSerializableExtra("brand_filter");

                filterModels.add(brandFilterModel);

                productListAdapter.updateFilters(filterModels);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.quick_search_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initRetryView(view);

        floatingButtonFrame = view.findViewById(R.id.floatingButtonFrame);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);

        ((TextView) view.findViewById(R.id.sortTextView)).setOnClickListener(sortClickListener);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(productListAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(new FabScaleListener(this, getActivity()));

        // The frame starts at scale 0, so it stays invisible until something scales it up.
        floatingButtonFrame.setScaleX(0);
        floatingButtonFrame.setScaleY(0);

        view.findViewById(R.id.floatingButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting runs the scroll on a later pass of the UI message queue.
                recyclerView.post(() -> gridLayoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(), 0));
            }
        });

        TextView titleTextView = view.findViewById(R.id.titleTextView);
        titleTextView.setAllCaps(false);
        titleTextView.setText(String.valueOf("\"" + quickSearchQuery + "\""));
        ((TextView) view.findViewById(R.id.filterTextView)).setOnClickListener(filterClickListener);
        emptyTextView = view.findViewById(R.id.emptyTextView);
        emptyTextView.setVisibility(View.GONE);
        // Runs last, once emptyTextView and the adapter are in place, since showProducts uses
        // both.
        loadFirstPage();
    }
}
