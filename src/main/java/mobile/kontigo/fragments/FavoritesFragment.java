/*
 * Shows the saved products in a two-column grid, loaded page by page from the network.
 * onViewCreated binds the retry layout, the empty text and the RecyclerView, then starts the first
 * load. loadProducts runs a FavoritesListLoader for currentPage inside a network task, and
 * showProducts takes the result, records whether every product has arrived and advances the page.
 * refreshProducts starts another load only when no earlier task is still running.
 */
package mobile.kontigo.fragments;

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
import com.network.library.RequestCallback;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobile.kontigo.R;
import mobile.kontigo.adapters.ProductListAdapter;
import mobile.kontigo.tasks.LoadMoreScrollListener;
import mobile.kontigo.data.RetryManager;
import mobile.kontigo.models.ProductModel;

/**
 * Shows the saved products.
 */
public class FavoritesFragment extends BaseCartFragment {

    TextView emptyTextView;
    RetryManager retryLayoutHelper;

    private ProductListAdapter productAdapter;
    private BackgroundTask productTask;
    /**
     * Set from each result; once true, loadProducts returns at once and no more pages are
     * requested.
     */
    private boolean productsLoaded;
    private final RequestCallback networkCallbacks = new FavoritesRequestCallback(this);

    /**
     * Page asked for by the next load; starts at 1 and grows by one after every result except an
     * empty first page.
     */
    private int currentPage = 1;
    private final LoadMoreScrollListener scrollListener = new FavoritesLoadMoreListener(this);

    /**
     * Creates the EmptyClickListener helper only on the first view, then rebinds it to the retry
     * layout of each newly inflated view.
     */
    private void setupRetryLayout(View root) {
        if (retryLayoutHelper == null) {
            retryLayoutHelper = new EmptyClickListener(this);
        }

        View retryLayout = root.findViewById(R.id.mainRetryLayout);
        retryLayoutHelper.bindViews(retryLayout);
    }

    final void showProducts(ArrayList<ProductModel> products, boolean wereAllProductsLoaded) {
        productAdapter.setProductList(products);
        productsLoaded = wereAllProductsLoaded;

        // An empty first page means no favourites, so the empty text is shown and currentPage
        // stays 1. Any other result, e.g. 12 products on page 1, moves currentPage to 2 for the
        // next load.
        if (currentPage == 1 && products.size() == 0) {
            emptyTextView.setVisibility(View.VISIBLE);
        } else {
            currentPage++;
        }
    }

    private void loadProducts() {
        if (productsLoaded) {
            return;
        }

        NetworkManager manager = NetworkManager.getInstance(getActivity().getApplicationContext());
        FavoritesListLoader task = new FavoritesListLoader(FavoritesFragment.this, currentPage);

        boolean displayDialog = true;
        productTask = manager.createTask(getActivity(), displayDialog);
        productTask.init("<h2>Brak po\u0142\u0105czenia z Internetem.</h2>\nAplikacja do dzia\u0142ania wymaga po\u0142\u0105czenia z Internetem.\nSprawd\u017a swoje ustawienia i spr\u00f3buj ponownie.",
                "<h2>Napotkano na wewn\u0119trzny b\u0142\u0105d serwera.</h2>\n Prosimy spr\u00f3buj ponownie p\u00f3\u017aniej.",
                "<h2>Brak po\u0142\u0105czenia z Internetem.</h2>\nAplikacja do dzia\u0142ania wymaga po\u0142\u0105czenia z Internetem.\nSprawd\u017a swoje ustawienia i spr\u00f3buj ponownie.",
                "<h2>B\u0142\u0105d po\u0142\u0105czenia.</h2>\nWyst\u0105pi\u0142 b\u0142\u0105d podczas po\u0142\u0105czenia",
                0);
        productTask.setNetworkManagerCallbacks(networkCallbacks);
        productTask.addRequest(task);

        // One single-thread executor per load; calling shutdown right after submitting lets the
        // task finish but accepts no more work, so the thread ends once the load is done.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        productTask.executeOnExecutor(executor);
        executor.shutdown();
    }

    final void refreshProducts() {
        // A task that exists and is not finished means a page is already loading; skipping here
        // keeps the same page from being requested twice, since currentPage only moves in
        // showProducts.
        if (productTask != null && !productTask.isFinished()) {
            return;
        }

        loadProducts();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is created in onCreate rather than with the view, so it survives view
        // recreation and already exists when onViewCreated attaches it.
        productAdapter = new ProductListAdapter(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.favorites_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRetryLayout(view);

        emptyTextView = view.findViewById(R.id.emptyTextView);

        final int spanCount = 2;
        GridLayoutManager manager = new GridLayoutManager(getContext(), spanCount);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(manager);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setAdapter(productAdapter);

        // Loads the page held in currentPage, which is 1 on a fresh fragment, unless
        // productsLoaded is already true.
        loadProducts();
    }

}
