/*
 * Shows a list of payment methods and sends the one that gets chosen. onViewCreated binds the
 * retry layout, hides the title, attaches the adapter and the confirm button's listener, then
 * calls loadPaymentMethods. showPaymentMethods replaces the adapter's list. fetchPaymentMethod,
 * reached from other classes through the static bridge, sends a SetPaymentMethodRequest behind a
 * progress dialog and gives the chosen method to OrderPlacementCallback.
 */
package mobile.kontigo.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.network.library.BackgroundTask;
import com.network.library.NetworkManager;
import com.network.library.RequestCallback;

import java.util.ArrayList;

import mobile.kontigo.R;
import mobile.kontigo.adapters.PaymentMethodAdapter;
import mobile.kontigo.api.SetPaymentMethodRequest;
import mobile.kontigo.data.RetryManager;
import mobile.kontigo.models.PaymentMethodModel;

public class PaymentMethodFragment extends BaseCartFragment {

    /**
     * Starts hidden; onViewCreated stores it here.
     */
    TextView titleView;
    PaymentMethodAdapter paymentAdapter;
    /**
     * Created once in setupRetryLayout and reused when the view is rebuilt.
     */
    RetryManager retryHelper;

    private final View.OnClickListener confirmClickListener = new PaymentMethodClickListener(this);
    private final RequestCallback paymentCallback = new PaymentMethodsLoadCallback(this);

    private void setupRetryLayout(View view) {
        final View layout = view.findViewById(R.id.mainRetryLayout);

        if (retryHelper == null) {
            retryHelper = new PaymentRetryClickListener(this);
        }

        retryHelper.bindViews(layout);
    }

    // Lets the listener classes of this package start the private request
    static void fetchPaymentMethod(PaymentMethodFragment fragment, PaymentMethodModel method) {
        fragment.fetchPaymentMethod(method);
    }

    /**
     * Needs an attached activity. The task shows a progress dialog while it runs. Its init gets
     * the same four messages as the list load, but a trailing 1000 instead of 0.
     * OrderPlacementCallback receives both the chosen method and the task's events.
     */
    private void fetchPaymentMethod(PaymentMethodModel method) {
        Activity activity = getActivity();
        Context context = activity.getApplicationContext();
        NetworkManager manager = NetworkManager.getInstance(context);
        BackgroundTask backgroundTask = manager.createTask(getActivity(), true);

        SetPaymentMethodRequest request = new SetPaymentMethodRequest(method);

        backgroundTask.init("<h2>Brak po\u0142\u0105czenia z Internetem.</h2>\nAplikacja do dzia\u0142ania wymaga po\u0142\u0105czenia z Internetem.\nSprawd\u017a swoje ustawienia i spr\u00f3buj ponownie.",
                "<h2>Napotkano na wewn\u0119trzny b\u0142\u0105d serwera.</h2>\n Prosimy spr\u00f3buj ponownie p\u00f3\u017aniej.",
                "<h2>Brak po\u0142\u0105czenia z Internetem.</h2>\nAplikacja do dzia\u0142ania wymaga po\u0142\u0105czenia z Internetem.\nSprawd\u017a swoje ustawienia i spr\u00f3buj ponownie.",
                "<h2>B\u0142\u0105d po\u0142\u0105czenia.</h2>\nWyst\u0105pi\u0142 b\u0142\u0105d podczas po\u0142\u0105czenia",
                1000);
        backgroundTask.setDialog("Prosz\u0119 czeka\u0107...", R.style.ProgressDialogTheme);
        backgroundTask.setNetworkManagerCallbacks(new OrderPlacementCallback(this, method));

        backgroundTask.addRequest(request);
        // Each call gets its own thread from the shared pool, so tasks never wait for one another.
        backgroundTask.executeOnExecutor(TASK_EXECUTOR, new String[0]);
    }

    /**
     * Must only run after onViewCreated, which creates paymentAdapter.
     */
    final void showPaymentMethods(ArrayList<PaymentMethodModel> methods) {
        paymentAdapter.setMethods(methods);
    }

    /**
     * Starts a new task on each call, with a fresh PaymentMethodsResponseHandler as its only
     * request and the shared paymentCallback. Unlike fetchPaymentMethod it shows no dialog, and
     * nothing here cancels an earlier load.
     */
    final void loadPaymentMethods() {
        Activity activity = this.getActivity();
        NetworkManager manager = NetworkManager.getInstance(activity.getApplicationContext());

        activity = getActivity();
        BackgroundTask backgroundTask = manager.createTask(activity, true);

        PaymentMethodsResponseHandler request = new PaymentMethodsResponseHandler(this);

        backgroundTask.init("<h2>Brak po\u0142\u0105czenia z Internetem.</h2>\nAplikacja do dzia\u0142ania wymaga po\u0142\u0105czenia z Internetem.\nSprawd\u017a swoje ustawienia i spr\u00f3buj ponownie.",
                "<h2>Napotkano na wewn\u0119trzny b\u0142\u0105d serwera.</h2>\n Prosimy spr\u00f3buj ponownie p\u00f3\u017aniej.",
                "<h2>Brak po\u0142\u0105czenia z Internetem.</h2>\nAplikacja do dzia\u0142ania wymaga po\u0142\u0105czenia z Internetem.\nSprawd\u017a swoje ustawienia i spr\u00f3buj ponownie.",
                "<h2>B\u0142\u0105d po\u0142\u0105czenia.</h2>\nWyst\u0105pi\u0142 b\u0142\u0105d podczas po\u0142\u0105czenia",
                0);
        backgroundTask.setNetworkManagerCallbacks(this.paymentCallback);
        backgroundTask.addRequest(request);
        backgroundTask.executeOnExecutor(TASK_EXECUTOR, new String[0]);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.payment_method_fragment, container, false);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Bound before loadPaymentMethods runs at the end of this method, as are the adapter and
        // the confirm listener.
        setupRetryLayout(view);

        View titleToggle = view.findViewById(R.id.paymentTitleTextView);
        this.titleView = (TextView)titleToggle;
        titleToggle.setVisibility(View.GONE);

        // Created before the list view receives it and before loadPaymentMethods runs, so
        // showPaymentMethods has an adapter to fill.
        this.paymentAdapter = new PaymentMethodAdapter(this.getActivity());

        ((ListView)view.findViewById(R.id.paymentMethodListView)).setAdapter(this.paymentAdapter);
        ((Button) view.findViewById(R.id.confirmButton)).setOnClickListener(this.confirmClickListener);

        this.loadPaymentMethods();
    }

}
