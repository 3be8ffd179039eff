/*
 * Fragment that shows delivery addresses in a one-column RecyclerView and fetches them over the
 * network. onCreate builds the adapter, and onViewCreated binds the retry overlay, empty label,
 * list and new-address link before calling loadAddresses. That method builds a task holding a
 * single request that receives this fragment, attaches networkCallbacks for progress and errors,
 * and runs it on a static executor.
 */
package mobile.kontigo.fragments;

import android.content.Context;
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

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import mobile.kontigo.R;
import mobile.kontigo.adapters.DeliveryAddressesAdapter;
import mobile.kontigo.data.RetryManager;

public class DeliveryAddressesFragment
        extends BaseCartFragment {

    private final View.OnClickListener addNewAddressListener = new NewAddressClickListener(this);
    private final RequestCallback networkCallbacks = new DeliveryAddressProgressCallback(this);

    /**
     * Static and single-threaded, so address loads from every instance of this fragment run one at
     * a time in submission order.
     */
    private static final Executor ADDRESS_LOAD_EXECUTOR = Executors.newSingleThreadExecutor();

    RetryManager retryHandler;

    DeliveryAddressesAdapter addressesAdapter;

    TextView emptyTextView;

    /**
     * The handler is created only once, so a recreated view rebinds the same instance to its new
     * mainRetryLayout.
     */
    private void setupRetryLayout(View view) {
        if (retryHandler == null) {
            retryHandler = new SaveButtonClickListener(this);
        }
        retryHandler.bindViews(view.findViewById(R.id.mainRetryLayout));
    }

    /**
     * getActivity() must be non-null here, so this is only valid while the fragment is attached.
     * The application context is used for the NetworkManager singleton and the activity for the
     * task.
     */
    final void loadAddresses() {
        Context context = getActivity().getApplicationContext();

        NetworkManager networkManager = NetworkManager.getInstance(context);

        DeliveryAddressesListCallback request = new DeliveryAddressesListCallback(this);

        BackgroundTask backgroundTask = networkManager.createTask(getActivity(), true);

        backgroundTask.init("<h2>Brak połączenia z Internetem.</h2>\n" + "Aplikacja do działania wymaga połączenia z Internetem.\n" + "Sprawdź swoje ustawienia i spróbuj ponownie.",
                "<h2>Napotkano na wewnętrzny błąd serwera.</h2>\n" + " Prosimy spróbuj ponownie później.",
                "<h2>Brak połączenia z Internetem.</h2>\n" + "Aplikacja do działania wymaga połączenia z Internetem.\n" + "Sprawdź swoje ustawienia i spróbuj ponownie.",
                "<h2>Błąd połączenia.</h2>\n" + "Wystąpił błąd podczas połączenia", 0);

        backgroundTask.addRequest(request);

        backgroundTask.setNetworkManagerCallbacks(networkCallbacks);

        backgroundTask.executeOnExecutor(ADDRESS_LOAD_EXECUTOR);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built in onCreate rather than with the view, so the same adapter and its items outlive
        // view recreation.
        addressesAdapter = new DeliveryAddressesAdapter(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.delivery_address_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        setupRetryLayout(view);

        emptyTextView = view.findViewById(R.id.emptyTextView);

        emptyTextView.setVisibility(View.GONE);

        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 1);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setAdapter(addressesAdapter);

        TextView newAddressTextView = view.findViewById(R.id.newAddressTextView);
        newAddressTextView.setOnClickListener(addNewAddressListener);

        // Loading runs on every view creation, so coming back with a new view fetches the
        // addresses again.
        loadAddresses();
    }
}
