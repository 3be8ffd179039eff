/*
 * Handles the cart's checkout button. A click does nothing while the fragment's previous network
 * task is unfinished, and it shows a message for an empty cart. Otherwise it builds a background
 * task that sends the cart to the server and reports back through a CheckoutLoginCallback. The
 * task is stored on the fragment so that later clicks can see it.
 */
package mobile.kontigo.fragments;

import android.view.View;

import com.network.library.BackgroundTask;
import com.network.library.NetworkManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobile.kontigo.R;
import mobile.kontigo.api.AddCartCustomerRequest;
import mobile.kontigo.api.SetCartInMagentoRequest;
import mobile.kontigo.data.CustomerManager;
import mobile.kontigo.dialogs.MessageDialog;

class CartCheckoutClickListener implements View.OnClickListener {
    final CartFragment fragment;
    CartCheckoutClickListener(CartFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A null task means none has been started yet. A task that exists but is unfinished makes
        // repeated taps do nothing, so only one checkout runs at a time.
        if((fragment.networkTask != null) && !fragment.networkTask.isFinished())
            return;
        // An empty adapter stops the click here, before any task is built, so no request goes out
        // for an empty cart.
        if (fragment.productAdapter.getItemCount() == 0) {
            new MessageDialog(fragment.getActivity(), "Twój koszyk jest pusty").show();
            return;
        }
        BackgroundTask backgroundTask = NetworkManager.getInstance(fragment.getActivity().getApplicationContext()).createTask(fragment.getActivity(), true);
        backgroundTask.init("<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
                "<h2>Napotkano na wewnętrzny błąd serwera.</h2>\n Prosimy spróbuj ponownie później.",
                "<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
                "<h2>Błąd połączenia.</h2>\nWystąpił błąd podczas połączenia",
                0);
        backgroundTask.setDialog("Proszę czekać...", R.style.ProgressDialogTheme);
        backgroundTask.setNetworkManagerCallbacks(new CheckoutLoginCallback(this));
        // The customer-linking request is added only when a customer is stored, and it is added
        // before the cart request.
        if (CustomerManager.getInstance(fragment.getActivity()).hasCustomer()) {
            backgroundTask.addRequest(new AddCartCustomerRequest());
        }

        backgroundTask.addRequest(new SetCartInMagentoRequest());
        // Stored before execution, so the check at the top of this method already sees it on the
        // next tap.
        fragment.networkTask = backgroundTask;
        // A fresh single-thread executor runs just this task. Calling shutdown lets the submitted
        // task finish and then frees the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        backgroundTask.executeOnExecutor(executor);
        executor.shutdown();
    }
};
