/*
 * Lets the user pick a delivery method for the cart. When the view is created it binds a list
 * adapter and a retry layout, then fetches delivery methods, InPost points and stores in one
 * background task. The handler objects that receive those results are the task's requests
 * themselves. The store and InPost lists kept here feed dialogs that are built lazily per method
 * type, and saveDeliveryMethod sends the chosen model in a second task. Every network call starts
 * from getActivity(), so the fragment must be attached.
 */
package mobile.kontigo.fragments;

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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobile.kontigo.R;
import mobile.kontigo.adapters.DeliveryMethodAdapter;
import mobile.kontigo.api.SetDeliveryMethodRequest;
import mobile.kontigo.data.RetryManager;
import mobile.kontigo.dialogs.InPostDialog;
import mobile.kontigo.dialogs.InStoreDialog;
import mobile.kontigo.dialogs.RuchDialog;
import mobile.kontigo.models.DeliveryMethodModel;
import mobile.kontigo.models.InPostModel;
import mobile.kontigo.models.KontigoStoreModel;

public class DeliveryMethodFragment extends BaseCartFragment {
  RetryManager retryHelper;
  DeliveryMethodAdapter deliveryAdapter;
  ArrayList<DeliveryMethodModel> deliveryMethods;
  /**
   * Shared callback for the load task, built at field initialisation with this fragment, so every
   * load reports to the same instance.
   */
  private final RequestCallback networkCallbacks =
      new DeliveryMethodLoadCallbacks(this);
  private InPostDialog inPostDialog;
  private ArrayList<KontigoStoreModel> stores = new ArrayList<>();
  private ArrayList<InPostModel> inPostPoints = new ArrayList<>();
  private InStoreDialog storeDialog;
  private RuchDialog courierDialog;
  private final View.OnClickListener confirmClickListener =
      new DeliveryMethodContinueListener(this);
  TextView titleTextView;

  private void setupRetryLayout(View view) {
    // The retry manager is created once per fragment instance but rebound to each newly created
    // view, so a recreated view still gets retry handling.
    if(this.retryHelper == null) {
      this.retryHelper = new DeliveryMethodRetryListener(this);
    }
    this.retryHelper.bindViews(view.findViewById(R.id.mainRetryLayout));
  }

  void showInPostDialog(DeliveryMethodModel model) {
    // The dialog is created once and reused afterwards
    if(this.inPostDialog != null) {
      this.inPostDialog.show();
    } else {
      this.inPostDialog = new InPostSelectionCallback(this,
          this.getActivity(), this.inPostPoints, model);
      this.inPostDialog.show();
    }

  }

  void setInPostPoints(ArrayList<InPostModel> points) {
    // Replaces the list reference without copying it; only a dialog created after this call is
    // given the new list.
    this.inPostPoints = points;
  }

  void showStoreDialog(DeliveryMethodModel model) {
    // Same create-once pattern as the InPost dialog, built from the stores list current at first
    // use.
    if(this.storeDialog != null) {
      this.storeDialog.show();
    } else {
      this.storeDialog = new StoreSelectionCallback(this,
          this.getActivity(), this.stores, model);
      this.storeDialog.show();
    }

  }

  void setStores(ArrayList<KontigoStoreModel> storeList) {
    this.stores = storeList;
  }

  void showCourierDialog(DeliveryMethodModel model) {
    if(this.courierDialog != null) {
      this.courierDialog.show();
    } else {
      this.courierDialog = new RuchSelectionCallback(
          this,
          this.getActivity(),
          model
      );
      this.courierDialog.show();
    }

  }

  final void saveDeliveryMethod(DeliveryMethodModel model) {
    BackgroundTask task = NetworkManager
        .getInstance(this.getActivity().getApplicationContext())
        .createTask(this.getActivity(), true);
    // The four HTML strings are the Polish user-facing error messages the task may show, passed by
    // position with the trailing 0; loadStores passes the same set.
    task.init(
        "<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
        "<h2>Napotkano na wewnętrzny błąd serwera.</h2>\n Prosimy spróbuj ponownie później.",
        "<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
        "<h2>Błąd połączenia.</h2>\nWystąpił błąd podczas połączenia", 0
    );
    task.setDialog("Proszę czekać...", R.style.ProgressDialogTheme);
    // Only the SetDeliveryMethodRequest is queued, and the callbacks receive the same model
    // instance that the request carries.
    task.addRequest(new SetDeliveryMethodRequest(model));
    task.setNetworkManagerCallbacks(new DeliveryMethodSelectCallbacks(this, model));
    // A fresh single-thread executor is made per call; calling shutdown right after submitting
    // still lets the queued task run to completion, and then lets its thread end.
    ExecutorService saveExecutor = Executors.newSingleThreadExecutor();
    task.executeOnExecutor(saveExecutor, new String[0]);
    saveExecutor.shutdown();
  }

  // Loads delivery methods, InPost points and stores in one task
  final void loadStores() {
    BackgroundTask task = NetworkManager
        .getInstance(this.getActivity().getApplicationContext())
        .createTask(this.getActivity(), true);
    task.init(
        "<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
        "<h2>Napotkano na wewnętrzny błąd serwera.</h2>\n Prosimy spróbuj ponownie później.",
        "<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
        "<h2>Błąd połączenia.</h2>\nWystąpił błąd podczas połączenia", 0
    );
    // All three handlers go on one task under one setNetworkManagerCallbacks call, so a single
    // callback object covers the whole fetch.
    DeliveryMethodsResponseHandler deliveryMethodsHandler =
        new DeliveryMethodsResponseHandler(this);
    InPostResponseHandler inPostHandler = new InPostResponseHandler(this);
    StoreListCallback storeHandler = new StoreListCallback(this);
    task.setNetworkManagerCallbacks(this.networkCallbacks);
    task.addRequest(deliveryMethodsHandler);
    task.addRequest(inPostHandler);
    task.addRequest(storeHandler);
    // Same per-call executor pattern as saveDeliveryMethod.
    ExecutorService loadExecutor = Executors.newSingleThreadExecutor();
    task.executeOnExecutor(loadExecutor, new String[0]);
    loadExecutor.shutdown();
  }

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    return inflater.inflate(
        R.layout.delivery_method_fragment,
        container,
        false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The retry views, title and adapter are all set up before loadStores is called at the end, so
    // they exist before any request starts.
    this.setupRetryLayout(view);
    this.titleTextView = view.findViewById(R.id.deliveryTitleTextView);
    this.titleTextView.setVisibility(View.GONE);
    this.deliveryAdapter = new DeliveryMethodItemHandler(
        this,
        this.getActivity()
    );
    ((ListView) view.findViewById(R.id.deliveryMethodListView)).setAdapter(
        this.deliveryAdapter);
    ((Button) view.findViewById(R.id.confirmButton)).setOnClickListener(
        this.confirmClickListener);
    this.loadStores();
  }
}
