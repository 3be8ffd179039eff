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
import mobile.kontigo.adapters.OnlyHereRecyclerViewAdapter;
import mobile.kontigo.api.OnlyHereRequest;
import mobile.kontigo.data.CustomerManager;
import mobile.kontigo.data.RetryManager;

/**
 * Grid of only-here brands, two per row, with a retry layout and the loyalty card banner.
 */
public class OnlyHereFragment extends Fragment {

    /**
     * The main adapter that will serve data to the recycler view.
     */
    OnlyHereRecyclerViewAdapter onlyHereAdapter;

    /**
     * Reference to a the retry click listener.
     */
    RetryManager retryClickListener;

    /**
     * Reference to the network callbacks of the background task.
     */
    private final RequestCallback networkCallbacks = new FilterNetworkCallbacks(this);

    /**
     * Single executor shared by all only-here loads of this fragment.
     */
    private final ExecutorService onlyHereExecutor = Executors.newSingleThreadExecutor();

    /**
     * Method for loading the only-here brands from the Webservice
     */
    final void loadOnlyHere() {

        NetworkManager networkManager = NetworkManager.getInstance(getActivity().getApplicationContext());
        OnlyHereRequest request = new OnlyHereBrandsRequest(this);

        BackgroundTask task = networkManager.createBackgroundTask(getActivity(), true);
        task.init("<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
                "<h2>Napotkano na wewnętrzny błąd serwera.</h2>\n Prosimy spróbuj ponownie później.",
                "<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
                "<h2>Błąd połączenia.</h2>\nWystąpił błąd podczas połączenia",
                0);
        task.setNetworkManagerCallbacks(networkCallbacks);
        task.addRequest(request);
        task.executeOnExecutor(onlyHereExecutor);
    }

    /**
     * Method for initializing the retry click listener that will handle
     * clicks on the retry layout.
     *
     * @param rootView - the root view of the fragment, will be used for finding the
     *                 retry layout.
     */
    private void initRetryLayout(View rootView) {
        if (retryClickListener == null) {
            retryClickListener = new OnlyHereRetryClickListener(this);
        }

        View relativeLayout = rootView.findViewById(R.id.mainRetryLayout);
        retryClickListener.bindViews(relativeLayout);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //create the instance of the recycler view adapter
        onlyHereAdapter = new OnlyHereRecyclerViewAdapter(getActivity());
    }

    @Override
    public void onDestroy() {
        onlyHereExecutor.shutdown();
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.only_here_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //get the recycler view from the inflated view
        RecyclerView mainRecyclerView = view.findViewById(R.id.recyclerView);

        mainRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mainRecyclerView.setAdapter(onlyHereAdapter);

        //init the retry layout
        initRetryLayout(view);

        // Runs on every view creation, so the brands are fetched again each time the view is
        // rebuilt.
        loadOnlyHere();

        //for checking the loyality customer status
        CustomerManager manager = CustomerManager.getInstance(getActivity());

        //get a reference to the customer card layout display
        RelativeLayout loyalityCard = view.findViewById(R.id.loyalityCardLayout);

        // The layout may have no card view, so it is null-checked. GONE also frees the card's
        // space.
        if (loyalityCard != null) {
            //if there is a loyality customer card,
            //show the main menu loyality card text
            loyalityCard.setVisibility(manager.hasCustomer() ? View.VISIBLE : View.GONE);
        }
    }
}
