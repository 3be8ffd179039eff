/*
 * Shows the products of one order in a single-column list. The order is read from the host
 * activity's intent in onCreate. View setup binds the retry layout and the adapter, then
 * loadOrderProducts runs an OrderDetailsRequest subclass whose result fills the adapter. Loading
 * state goes to LoadingStateCallbacks, and retries go through LoadingRetryClickListener. Loads run
 * on an executor owned by this fragment, which is shut down in onDestroy.
 */
package mobile.kontigo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.network.library.BackgroundTask;
import com.network.library.NetworkManager;
import com.network.library.RequestCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobile.kontigo.R;
import mobile.kontigo.adapters.ProductListAdapter;
import mobile.kontigo.data.RetryManager;
import mobile.kontigo.models.OrderModel;
import mobile.kontigo.utils.ProductAdapterType;

public class OrderDetailsFragment extends BaseCartFragment {

    /**
     * Created in onCreate and attached to the list on each view creation; the request callback
     * writes products into it.
     */
    ProductListAdapter adapter;
    private OrderModel order;
    RetryManager retryHandler;
    /**
     * A single thread, so a retry issued while a load is still running waits its turn.
     */
    private final ExecutorService loadExecutor = Executors.newSingleThreadExecutor();

    private final RequestCallback networkCallbacks = new LoadingStateCallbacks(this);

    private void initRetryLayout(View contentView) {
        // The handler survives view recreation; only its views are bound again to the new layout.
        if (this.retryHandler == null) {
            this.retryHandler = new LoadingRetryClickListener(this);
        }

        this.retryHandler.bindViews(contentView.findViewById(R.id.mainRetryLayout));
    }

    @SuppressWarnings("ConstantConditions")
    final void loadOrderProducts() {
        BackgroundTask backgroundTask = NetworkManager.getInstance(getActivity().getApplicationContext()).createTask(getActivity(), true);
        backgroundTask.init("<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
                "<h2>Napotkano na wewnętrzny błąd serwera.</h2>\n Prosimy spróbuj ponownie później.",
                "<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
                "<h2>Błąd połączenia.</h2>\nWystąpił błąd podczas połączenia",
                0);
        // The request subclass holds this fragment so its result can reach the adapter.
        OrderProductsCallback request = new OrderProductsCallback(this, this.order);
        backgroundTask.setNetworkManagerCallbacks(this.networkCallbacks);
        backgroundTask.addRequest(request);
        backgroundTask.executeOnExecutor(this.loadExecutor);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from the activity's intent under order_model, not from fragment arguments, so the
        // host activity must supply it. A missing extra leaves the order null.
        this.order = (OrderModel) getActivity().getIntent().getSerializableExtra("order_model");
        this.adapter = new ProductListAdapter(getContext());
        // LIST mode matches the one-column layout set in onViewCreated.
        this.adapter.setProductAdapterType(ProductAdapterType.LIST);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_details_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRetryLayout(view);
        // A span count of 1 gives a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Loading starts on every view creation, after the adapter is attached, so results have
        // somewhere to go.
        loadOrderProducts();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After shutdown, any load already submitted still runs, but a new submission is rejected.
        this.loadExecutor.shutdown();
    }
}
