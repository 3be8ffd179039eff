/*
 * Deletes a delivery address on the server when its delete control is tapped. The click builds a
 * removal request from the address hash and wraps it in a background task with fixed error texts
 * and a wait dialog. Results go to DeleteAddressCallbacks, which removes the row on success.
 */
package mobile.kontigo.holders;

import android.view.View;

import com.network.library.BackgroundTask;
import com.network.library.NetworkManager;
import com.network.library.RequestCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobile.kontigo.R;
import mobile.kontigo.api.RemoveCustomerAddressRequest;
import mobile.kontigo.models.DeliveryAddressModel;

class DeleteAddressClickListener implements View.OnClickListener {
  /**
   * The pool is static so every delete click shares it, and a cached pool creates threads on
   * demand.
   */
  private static final ExecutorService DELETE_EXECUTOR = Executors.newCachedThreadPool();

  final DeliveryAddressHolder holder;
  final DeliveryAddressModel model;

  DeleteAddressClickListener(DeliveryAddressHolder pHolder, DeliveryAddressModel pModel) {
    holder = pHolder;
    model = pModel;
  }

  @Override
  public void onClick(View v) {
    NetworkManager networkManager = NetworkManager.getInstance(holder.mContext.getApplicationContext());
    RemoveCustomerAddressRequest request = new RemoveCustomerAddressRequest(model.getAddressHash());
    // The callback gets this listener rather than the holder, so it can reach both the row holder
    // and the address being deleted.
    RequestCallback requestCallback = new DeleteAddressCallbacks(this);
    // A new task is built for each click and is fully configured before it is executed.
    final BackgroundTask backgroundTask = networkManager.createTask(holder.mContext, false);
    backgroundTask.init(
        "<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
        "<h2>Napotkano na wewnętrzny błąd serwera.</h2>\n Prosimy spróbuj ponownie później.",
        "<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
        "<h2>Błąd połączenia.</h2>\nWystąpił błąd podczas połączenia",
        0);
    backgroundTask.setDialog("Proszę czekać...", R.style.ProgressDialogTheme);
    backgroundTask.addRequest(request);
    backgroundTask.setNetworkManagerCallbacks(requestCallback);
    // Each click runs its request on a shared executor whose idle threads are reclaimed.
    backgroundTask.executeOnExecutor(DELETE_EXECUTOR);
  }
}
