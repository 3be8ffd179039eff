/*
 * Shows the result of a cosmetics match in three horizontal product lists, named skin, eyes and
 * lips, each snapping to its start. The match request arrives in the fragment arguments as a JSON
 * string, and onCreate parses it. onViewCreated binds the retry layout, the back button and the
 * lists, and only then starts the load. The load task reports its states to networkCallbacks. The
 * base class adds cart badges, keyboard hiding and the cart-hash check on resume.
 */
package mobile.kontigo.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;

import com.network.library.BackgroundTask;
import com.network.library.NetworkManager;
import com.network.library.RequestCallback;

import timber.log.Timber;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobile.kontigo.R;
import mobile.kontigo.adapters.ProductListAdapter;
import mobile.kontigo.data.RetryManager;

import org.json.JSONObject;

public class CosmeticsResultFragment extends BaseCartFragment {
    private static final String TAG = "Cc";

    /**
     * One thread shared by all instances, so cosmetics loads run one at a time in submission
     * order, separate from the base class's cached pool.
     */
    private static final ExecutorService LOAD_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Created lazily once per fragment and kept when the view is recreated; setupRetryLayout
     * rebinds it to each new view.
     */
    RetryManager retryHelper;

    private final View.OnClickListener backClickListener = new PopBackStackListener(this);
    /**
     * Starts as an empty object so it is never null; onCreate replaces it only when the argument
     * parses.
     */
    private JSONObject cosmeticsRequest = new JSONObject();

    private void setupRetryLayout(View fragmentView) {
        if (retryHelper == null)
            retryHelper = new RetryClickListener(this);

        // Rebinding is needed every time, because a recreated view has a new retry layout.
        retryHelper.bindViews(fragmentView.findViewById(R.id.mainRetryLayout));
    }

    /**
     * One callback instance is reused for every loadCosmetics call.
     */
    private final RequestCallback networkCallbacks = new ProgressStateCallback(this);

    /**
     * Needs an attached activity; each call builds a new task whose CosmeticsMatchHandler gets
     * this fragment and the current request JSON.
     */
    final void loadCosmetics() {
        BackgroundTask backgroundTask;

        backgroundTask = NetworkManager.getInstance(getActivity().getApplicationContext()).createTask(getActivity(), true);
        backgroundTask.init("<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
                "<h2>Napotkano na wewnętrzny błąd serwera.</h2>\n Prosimy spróbuj ponownie później.",
                "<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
                "<h2>Błąd połączenia.</h2>\nWystąpił błąd podczas połączenia",
                0);
        backgroundTask.setNetworkManagerCallbacks(networkCallbacks);
        backgroundTask.addRequest(new CosmeticsMatchHandler(this, cosmeticsRequest));
        backgroundTask.executeOnExecutor(LOAD_EXECUTOR);
    }

    /**
     * Created in onViewCreated, one per list, so they stay null until the view exists.
     */
    ProductListAdapter skinAdapter, eyesAdapter, lipsAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // A missing argument bundle, a missing key or invalid JSON throws here; the exception
            // is printed and cosmeticsRequest keeps its previous value.
            String cosmeticsRequestString = getArguments().getString("match_cosmetics_request");
            cosmeticsRequest = new JSONObject(cosmeticsRequestString);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.match_cosmetics_result_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Done first so retryHelper exists before any load starts.
        setupRetryLayout(view);

        ImageButton backImageButton = view.findViewById(R.id.backImageButton);
        backImageButton.setOnClickListener(backClickListener);

        RecyclerView skinRecyclerView = view.findViewById(R.id.skinRecyclerView);
        RecyclerView eyesRecyclerView = view.findViewById(R.id.eyesRecyclerView);
        RecyclerView lipsRecyclerView = view.findViewById(R.id.lipsRecyclerView);

        skinAdapter = new ProductListAdapter(getActivity());
        eyesAdapter = new ProductListAdapter(getActivity());
        lipsAdapter = new ProductListAdapter(getActivity());

        skinRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        eyesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        lipsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // Each list gets its own helper because a snap helper attaches to only one RecyclerView at
        // a time.
        GravitySnapHelper helper0 = new GravitySnapHelper(Gravity.START);
        GravitySnapHelper helper1 = new GravitySnapHelper(Gravity.START);
        GravitySnapHelper helper2 = new GravitySnapHelper(Gravity.START);

        helper0.attachToRecyclerView(skinRecyclerView);
        helper1.attachToRecyclerView(eyesRecyclerView);
        helper2.attachToRecyclerView(lipsRecyclerView);

        skinRecyclerView.setAdapter(skinAdapter);
        eyesRecyclerView.setAdapter(eyesAdapter);
        lipsRecyclerView.setAdapter(lipsAdapter);

        // Starts only after all three adapters are set, so the adapter fields are non-null while
        // the task runs.
        loadCosmetics();

        // Logs "onViewCreated" under the "Cc" tag using a %s format.
        Object[] logArray = new Object[1];
        logArray[0] = "onViewCreated";
        Timber.tag(TAG).d("%s", logArray);
    }
}
