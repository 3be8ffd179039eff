/*
 * Lists past orders. onViewCreated binds the empty text and a ListView backed by OrderListAdapter,
 * sets up the retry layout and calls loadOrders. loadOrders runs a single OrderHistoryCallback
 * request in a background task on a new single-thread executor, with RetryLayoutCallbacks handling
 * start, success and error. The callback fills orderAdapter and reveals emptyView when no orders
 * come back, so both are assigned before loadOrders runs.
 */
package mobile.kontigo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.network.library.BackgroundTask;
import com.network.library.NetworkManager;
import com.network.library.RequestCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobile.kontigo.R;
import mobile.kontigo.adapters.OrderListAdapter;
import mobile.kontigo.data.RetryManager;

public class OrderHistoryFragment extends BaseCartFragment {

    OrderListAdapter orderAdapter;
    /**
     * Created once and bound again to the retry layout of each new view in setupRetryLayout.
     */
    RetryManager retryLayoutHandler;
    TextView emptyView;

    private final RequestCallback networkCallbacks = new RetryLayoutCallbacks(this);

    private void setupRetryLayout(View root) {
        if (retryLayoutHandler == null) {
            retryLayoutHandler = new OrderHistoryRetryClickListener(this);
        }

        View relativeLayout = root.findViewById(R.id.mainRetryLayout);
        retryLayoutHandler.bindViews(relativeLayout);
    }

    /**
     * Each call builds and runs a new task, so every call requests the whole history again.
     */
    final void loadOrders() {
        NetworkManager networkManager = NetworkManager.getInstance(getActivity().getApplicationContext());
        OrderHistoryCallback orderHistoryRequest = new OrderHistoryCallback(this);

        BackgroundTask networkTask = networkManager.createTask(getActivity(), true);
        networkTask.init("<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
                "<h2>Napotkano na wewnętrzny błąd serwera.</h2>\n Prosimy spróbuj ponownie później.",
                "<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
                "<h2>Błąd połączenia.</h2>\nWystąpił błąd podczas połączenia",
                0);
        networkTask.setNetworkManagerCallbacks(networkCallbacks);
        networkTask.addRequest(orderHistoryRequest);
        // Each call gets its own executor. shutdown() still lets already submitted work finish,
        // but the executor accepts no new tasks after it.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        networkTask.executeOnExecutor(executor);
        executor.shutdown();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_history_fragment, container, false);
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        emptyView = root.findViewById(R.id.emptyTextView);
        // Starts GONE and is revealed only by OrderHistoryCallback when no orders come back.
        emptyView.setVisibility(View.GONE);

        orderAdapter = new OrderListAdapter(getActivity());
        ListView orderListView = root.findViewById(R.id.orderListView);
        orderListView.setAdapter(orderAdapter);
        // A null divider removes the lines between rows.
        orderListView.setDivider(null);

        setupRetryLayout(root);
        // Comes after the adapter and empty view are set up, because the request result writes to
        // both.
        loadOrders();
    }
}
