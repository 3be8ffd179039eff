/*
 * Shows the customer's agreements in a list, reloads them from the server and saves the user's
 * choices. onViewCreated sets up the retry layout and fills the RecyclerView from the local
 * AgreementsDatabase rows of type "M", keeping the list and the save button hidden, then starts
 * fetchAgreements. showAgreements puts the fetched CustomerAgreementsModel list into the adapter
 * and reveals both views. The save button runs submitAgreements, which reads the adapter's current
 * AgreementModel list, stops if AgreementUtils rejects it, and otherwise posts it with
 * SaveAgreementsRequest. Both network tasks go to one static single-thread executor.
 */
package mobile.kontigo.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.network.library.BackgroundTask;
import com.network.library.NetworkManager;
import com.network.library.RequestCallback;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobile.kontigo.R;
import mobile.kontigo.activities.BaseActivity;
import mobile.kontigo.adapters.AgreementAdapter;
import mobile.kontigo.agreements.AgreementUtils;
import mobile.kontigo.api.SaveAgreementsRequest;
import mobile.kontigo.customviews.LockTouchFrameLayout;
import mobile.kontigo.data.RetryManager;
import mobile.kontigo.models.AgreementModel;
import mobile.kontigo.models.CustomerAgreementsModel;
import mobile.kontigo.repository.local.AgreementsDatabase;

public class AgreementsFragment extends BaseCartFragment {
    /**
     * Static, so every instance of the fragment shares it, and tasks submitted here run one at a
     * time in submission order.
     */
    private static final ExecutorService TASK_EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Created lazily in setupRetryLayout, then rebound to the new layout each time the view is
     * created.
     */
    RetryManager retryHelper;
    /**
     * Created once per fragment instance and reused as the callback of every fetch task.
     */
    private final RequestCallback networkCallback = new LoginCallbacks(this);

    /**
     * Needs the view to exist and the AgreementAdapter from setupRecyclerView to be set, since
     * both getView() and the cast adapter are dereferenced without checks.
     */
    void showAgreements(List<CustomerAgreementsModel> customerAgreementsModels) {
        RecyclerView recyclerView = getAgreementsRecyclerView();
        final AgreementAdapter adapter = (AgreementAdapter) recyclerView.getAdapter();
        adapter.updateAgreementList(customerAgreementsModels);
        recyclerView.setVisibility(View.VISIBLE);
        // Until this call the button stays GONE from setupSaveButton, so saving becomes possible
        // only after a fetch has delivered data.
        getView().<Button>findViewById(R.id.saveButton).setVisibility(View.VISIBLE);
    }

    private void setupRetryLayout(View view) {
        // On a later view creation the existing helper is kept and only bound to the new retry
        // layout.
        if (retryHelper == null) {
            retryHelper = new ViewRetryClickListener(this);
        }
        retryHelper.bindViews(view.findViewById(R.id.mainRetryLayout));
    }

    final void fetchAgreements() {
        final BackgroundTask task = NetworkManager.getInstance(getActivity().getApplicationContext()).createBackgroundTask(getActivity(), true);
        // The four HTML strings are the task's user-facing error texts; the first and third are
        // the same no-connection message.
        task.init(
                "<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
                "<h2>Napotkano na wewnętrzny błąd serwera.</h2>\n Prosimy spróbuj ponownie później.",
                "<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
                "<h2>Błąd połączenia.</h2>\nWystąpił błąd podczas połączenia",
                0
        );
        // Unlike submitAgreements, this task sets no delay and no wait dialog.
        task.addRequest(new CustomerAgreementsCallback(this));
        task.setNetworkManagerCallbacks(networkCallback);
        // Each call runs its task on the shared single-thread executor.
        task.executeOnExecutor(TASK_EXECUTOR);
    }

    private RecyclerView getAgreementsRecyclerView() {
        return getView().findViewById(R.id.agreementsRecyclerView);
    }

    /**
     * Sends the agreements as the adapter holds them at the moment of the click.
     */
    private void submitAgreements() {
        RecyclerView recyclerView = getAgreementsRecyclerView();
        final AgreementAdapter adapter = (AgreementAdapter) recyclerView.getAdapter();
        final List<AgreementModel> agreementList = adapter.getAgreementList();
        final Context context = getActivity();

        // On a failed validation nothing is sent; the activity is passed to AgreementUtils, and
        // any feedback to the user comes from there.
        if (!AgreementUtils.validateRequiredAgreements(getActivity(), agreementList)) {
            return;
        }

        final BackgroundTask task = NetworkManager.getInstance(context.getApplicationContext()).createBackgroundTask(getActivity(), true);
        task.init("<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
                "<h2>Napotkano na wewnętrzny błąd serwera.</h2>\n Prosimy spróbuj ponownie później.",
                "<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
                "<h2>Błąd połączenia.</h2>\nWystąpił błąd podczas połączenia", 0);
        // While saving, the task is given a delay of 300 and a wait dialog, neither of which the
        // fetch uses.
        task.setDelay(300);
        task.setDialog("Proszę czekać...", 0);
        task.addRequest(new SaveAgreementsRequest(null, agreementList));
        // The save reports through a NotificationSettingsCallback built for this fragment, not
        // through networkCallback.
        task.setNetworkManagerCallbacks(new NotificationSettingsCallback(this));
        task.executeOnExecutor(TASK_EXECUTOR);
    }

    /**
     * Runs before any network call, so the adapter exists when showAgreements and submitAgreements
     * cast it; the database query runs on the calling thread, which is the main thread when called
     * from onViewCreated.
     */
    private void setupRecyclerView() {
        final Context context = getActivity().getApplicationContext();
        final AgreementsDatabase database = AgreementsDatabase.getInstance(context);
        // Only agreements of type "M" are shown from the local store.
        final List<AgreementModel> agreementsList = database.agreementDao().findByType("M");
        RecyclerView recyclerView = getAgreementsRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        final AgreementAdapter adapter = new AgreementAdapter(getActivity(), agreementsList);
        recyclerView.setAdapter(adapter);
        // Stays hidden until showAgreements runs.
        recyclerView.setVisibility(View.GONE);
    }

    private void setupSaveButton() {
        final Button saveButton = getView().findViewById(R.id.saveButton);
        saveButton.setOnClickListener(v -> submitAgreements());
        saveButton.setVisibility(View.GONE);
    }

    // Locks touches and the drawer only when the activity was started with the lock action.
    public void setLockedState(boolean lockedState) {
        // Needs an attached activity; getActivity() and its intent are dereferenced directly.
        final Activity activity = getActivity();
        final String action = activity.getIntent().getAction();

        // With any other action, or none, both lock calls are skipped and the screen stays fully
        // usable.
        if (!TextUtils.isEmpty(action) && "lock_agreement_fragment".equals(action)) {
            final LockTouchFrameLayout lockTouchFrameLayout = getView().findViewById(R.id.lockTouchLayout);
            lockTouchFrameLayout.setLocked(lockedState);
            ((BaseActivity) activity).lockDrawer(lockedState);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.agreements_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter and save button must exist before fetchAgreements can hand data to
        // showAgreements, and setLockedState comes last because it needs the inflated
        // lockTouchLayout.
        setupRetryLayout(view);
        setupRecyclerView();
        setupSaveButton();
        fetchAgreements();
        setLockedState(true);
    }
}
