/*
 * Displays brands in a one-column RecyclerView grid and fetches them through the network library
 * as soon as the view exists. The adapter is created in onCreate, before onViewCreated attaches it
 * and before BrandsResultCallback pushes the fetched list into it. Progress and errors go to one
 * shared RequestCallback, and a retry controller is bound to the retry layout of each new view.
 */
package mobile.kontigo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.network.library.BackgroundTask;
import com.network.library.NetworkManager;
import com.network.library.RequestCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobile.kontigo.R;
import mobile.kontigo.adapters.BrandsRecyclerViewAdapter;
import mobile.kontigo.data.CustomerManager;
import mobile.kontigo.data.RetryManager;

public class BrandsFragment extends Fragment {
    BrandsRecyclerViewAdapter adapter;
    RetryManager retryController;
    /**
     * Created once per fragment and handed to every task loadBrands builds, so all loads report to
     * the same progress handler.
     */
    private final RequestCallback networkCallbacks = new ProgressCallbacks(this);

    /**
     * Builds a fresh task on each call: request outcomes go to networkCallbacks, and the parsed
     * list goes to BrandsResultCallback.
     */
    final void loadBrands() {
        NetworkManager networkManager = NetworkManager.getInstance(getActivity().getApplicationContext());
        BrandsResultCallback callback = new BrandsResultCallback(this);
        BackgroundTask backgroundTask = networkManager.createTask(getActivity(), true);
        // The same four message strings and trailing 0 are passed to init in
        // FilterFragment.loadFilters.
        backgroundTask.init("<h2>Brak po\u0142\u0105czenia z Internetem.</h2>\nAplikacja do dzia\u0142ania wymaga po\u0142\u0105czenia z Internetem.\nSprawd\u017a swoje ustawienia i spr\u00f3buj ponownie.", "<h2>Napotkano na wewn\u0119trzny b\u0142\u0105d serwera.</h2>\n Prosimy spr\u00f3buj ponownie p\u00f3\u017aniej.", "<h2>Brak po\u0142\u0105czenia z Internetem.</h2>\nAplikacja do dzia\u0142ania wymaga po\u0142\u0105czenia z Internetem.\nSprawd\u017a swoje ustawienia i spr\u00f3buj ponownie.", "<h2>B\u0142\u0105d po\u0142\u0105czenia.</h2>\nWyst\u0105pi\u0142 b\u0142\u0105d podczas po\u0142\u0105czenia", 0);
        backgroundTask.setNetworkManagerCallbacks(networkCallbacks);
        backgroundTask.addRequest(callback);
        // A new single-thread executor is made for each call. Calling shutdown right after
        // submission stops it from taking new work but lets the submitted task finish, after which
        // its thread ends.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        backgroundTask.executeOnExecutor(executor);
        executor.shutdown();
    }

    private void setupRetry(View view) {
        // The controller is created only once, but bindViews runs on every onViewCreated so it
        // always points at the current view's retry layout.
        if (retryController == null) {
            retryController = new BrandsRetryClickListener(this);
        }

        View retryLayout = view.findViewById(R.id.mainRetryLayout);
        retryController.bindViews(retryLayout);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new BrandsRecyclerViewAdapter(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.brands_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerView.setAdapter(adapter);

        setupRetry(view);
        loadBrands();

        final CustomerManager customerManager = CustomerManager.getInstance(getActivity());

        final RelativeLayout loyalityCardLayout = view.findViewById(R.id.loyalityCardLayout);

        // The layout may not contain this view, hence the null check. The loyalty card is shown
        // only while CustomerManager reports a customer.
        if(loyalityCardLayout != null) {
            loyalityCardLayout.setVisibility(customerManager.hasCustomer() ? View.VISIBLE : View.GONE);
        }
    }
}
