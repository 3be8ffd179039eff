/*
 * Fragment that lists saved payment cards, opens AddCardActivity to add one, and removes one after
 * a confirmation dialog. loadCards and removeCard each build a task with a single request that
 * receives this fragment, attach the shared networkCallbacks, and run it on this fragment's
 * single-thread executor, so loads and removals run one at a time. The request objects update
 * cardsAdapter and emptyTextView with their results. Cards reload on every onResume, which also
 * refreshes the list after returning from the add-card screen.
 */
package mobile.kontigo.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.network.library.BackgroundTask;
import com.network.library.NetworkManager;
import com.network.library.RequestCallback;

import app.logging.AppLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobile.kontigo.R;
import mobile.kontigo.activities.AddCardActivity;
import mobile.kontigo.adapters.PaymentCardsAdapter;
import mobile.kontigo.listeners.CardActionListener;
import mobile.kontigo.data.RetryManager;
import mobile.kontigo.models.cards.CreditCard;

public class PaymentCardsFragment
        extends BaseCartFragment implements CardActionListener {

    /**
     * CLEAR_TOP brings an existing AddCardActivity in the task forward instead of stacking another
     * copy.
     */
    private final View.OnClickListener addCardListener = view -> {
        Intent intent = new Intent(getActivity(), AddCardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    };
    private final RequestCallback networkCallbacks = new PaymentCardsCallbacks(this);

    /**
     * Owned by this instance and shut down in onDestroy; card tasks queue on its one thread in
     * submission order.
     */
    private final ExecutorService cardsExecutor = Executors.newSingleThreadExecutor();

    RetryManager retryHandler;

    PaymentCardsAdapter cardsAdapter;

    TextView emptyTextView;

    /**
     * Created once and rebound to each new view's mainRetryLayout; a tap on retry calls loadCards.
     */
    private void setupRetryLayout(View view) {
        if (retryHandler == null) {
            retryHandler = new PaymentCardsRetryListener(this);
        }
        retryHandler.bindViews(view.findViewById(R.id.mainRetryLayout));
    }

    /**
     * The server request gets only the hash, while the whole card is kept so the result handler
     * can remove it from the adapter. Because networkCallbacks is shared, a removal shows the same
     * progress bar and retry view as a load.
     */
    private void removeCard(CreditCard card) {
        AppLogger.debug("remove card: %s", card);
        Context context = getActivity().getApplicationContext();
        NetworkManager networkManager = NetworkManager.getInstance(context);

        RemoveCardTask request = new RemoveCardTask(this, card.getHash(), card);

        BackgroundTask backgroundTask = networkManager.createTask(getActivity(), true);

        backgroundTask.init("<h2>Brak połączenia z Internetem.</h2>\n" + "Aplikacja do działania wymaga połączenia z Internetem.\n" + "Sprawdź swoje ustawienia i spróbuj ponownie.",
                "<h2>Napotkano na wewnętrzny błąd serwera.</h2>\n" + " Prosimy spróbuj ponownie później.",
                "<h2>Brak połączenia z Internetem.</h2>\n" + "Aplikacja do działania wymaga połączenia z Internetem.\n" + "Sprawdź swoje ustawienia i spróbuj ponownie.",
                "<h2>Błąd połączenia.</h2>\n" + "Wystąpił błąd podczas połączenia", 0);

        backgroundTask.addRequest(request);

        backgroundTask.setNetworkManagerCallbacks(networkCallbacks);

        backgroundTask.executeOnExecutor(cardsExecutor);
    }

    /**
     * getActivity() must be non-null here, so this is only valid while the fragment is attached.
     */
    final void loadCards() {
        Context context = getActivity().getApplicationContext();

        NetworkManager networkManager = NetworkManager.getInstance(context);

        PaymentCardsLoadRequest request = new PaymentCardsLoadRequest(this);

        BackgroundTask backgroundTask = networkManager.createTask(getActivity(), true);

        backgroundTask.init("<h2>Brak połączenia z Internetem.</h2>\n" + "Aplikacja do działania wymaga połączenia z Internetem.\n" + "Sprawdź swoje ustawienia i spróbuj ponownie.",
                "<h2>Napotkano na wewnętrzny błąd serwera.</h2>\n" + " Prosimy spróbuj ponownie później.",
                "<h2>Brak połączenia z Internetem.</h2>\n" + "Aplikacja do działania wymaga połączenia z Internetem.\n" + "Sprawdź swoje ustawienia i spróbuj ponownie.",
                "<h2>Błąd połączenia.</h2>\n" + "Wystąpił błąd podczas połączenia", 0);

        backgroundTask.addRequest(request);

        backgroundTask.setNetworkManagerCallbacks(networkCallbacks);

        backgroundTask.executeOnExecutor(cardsExecutor);
    }

    /**
     * Only the positive button removes the card; the negative button just closes the dialog.
     */
    @Override
    public void requestCardRemoval(final CreditCard card) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Czy na pewno chcesz usunąć kartę płatniczą?")
                .setPositiveButton("Tak", (dialog, id) -> removeCard(card))
                .setNegativeButton("Anuluj", (dialog, id) -> {
                });

        builder.show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter gets this fragment as its CardActionListener, so it can call
        // requestCardRemoval.
        cardsAdapter = new PaymentCardsAdapter(getActivity(), this);
    }

    @Override
    public void onDestroy() {
        // shutdown lets queued card tasks finish but accepts no new ones, and it runs before
        // super.onDestroy.
        cardsExecutor.shutdown();
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_payment_cards, container, false);
    }

    @Override
    public void onResume() {
        AppLogger.debug("on resume");
        super.onResume();

        // onViewCreated has run before onResume, so retryHandler, cardsAdapter and emptyTextView
        // are bound when loadCards and its callbacks use them.
        loadCards();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupRetryLayout(view);

        emptyTextView = view.findViewById(R.id.emptyTextView);

        // Starts hidden; PaymentCardsLoadRequest shows it only when the result is null or empty.
        emptyTextView.setVisibility(View.GONE);

        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 1);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setAdapter(cardsAdapter);

        Button addNewCard = view.findViewById(R.id.addNewCard);

        addNewCard.setOnClickListener(addCardListener);
    }
}
