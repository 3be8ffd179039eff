/*
 * Screen for adding or editing one delivery address. The address to edit, if any, and an action
 * string arrive in the hosting activity's intent, and a null address picks the new-address title.
 * The form itself is a child DeliverySheetFragment, and both clickable views share one listener.
 * The two save methods read the sheet's model and wrap an add or update request in a
 * BackgroundTask. Each task gets a progress dialog and this fragment's shared network callbacks,
 * and runs on its own one-off executor.
 */
package mobile.kontigo.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.network.library.BackgroundTask;
import com.network.library.NetworkManager;
import com.network.library.RequestCallback;

import app.logging.AppLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobile.kontigo.R;
import mobile.kontigo.api.AddAddressRequest;
import mobile.kontigo.api.UpdateAddressRequest;
import mobile.kontigo.models.DeliveryAddressModel;

public class DeliveryAddressFragment extends BaseCartFragment {
    private static final String TAG = "DeliveryAddressFragment";
    /**
     * One callback instance, built with this fragment, is attached to every task that either save
     * method starts.
     */
    private final RequestCallback networkCallbacks = new AddressRequestCallback(this);
    private final View.OnClickListener clickListener = new AddressActionClickListener(this);
    private DeliveryAddressModel deliveryAddress;
    /**
     * Copied from the intent in onCreate; getAction() returns null when the launching intent set
     * no action.
     */
    String action;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Data comes from the host activity's intent, not from fragment arguments; onCreate runs
        // after attachment, so getActivity() is available here.
        Intent intent = this.getActivity().getIntent();
        // When the extra is absent this is null, and the view setup then treats the screen as
        // creating a new address.
        this.deliveryAddress = (DeliveryAddressModel)intent.getSerializableExtra("delivery_model");
        this.action = intent.getAction();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.delivery_address_fragment, container, false);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        TextView deliveryAddressTextView = v.findViewById(R.id.saveDeliveryAddressTextView);
        deliveryAddressTextView.setOnClickListener(this.clickListener);
        TextView titleTextView = v.findViewById(R.id.titleTextView);
        Button saveButton = v.findViewById(R.id.saveButton);

        // The save button and the text view above share the same listener instance.
        saveButton.setOnClickListener(this.clickListener);
        // Example: opened without a delivery_model extra, deliveryAddress is null and the
        // new-address title is shown.
        titleTextView.setText(this.deliveryAddress == null ? "NOWY ADRES" : "EDYTUJ ADRES");
        // The sheet is added on a fresh view creation and restored after a state restore, so the
        // container holds one DeliverySheetFragment for the save paths to look up by id.
        if (savedInstanceState == null) {
            FragmentTransaction ft = this.getChildFragmentManager().beginTransaction();
            DeliverySheetFragment sheetFragment = new DeliverySheetFragment();
            // Both sheet settings are applied before the transaction is committed.
            sheetFragment.setSaveAddressVisible(false);
            sheetFragment.setDefaultAddressVisible(true);
            ft.replace(R.id.deliverySheetFragmentContainer, sheetFragment);
            // commit() is asynchronous, so the sheet cannot be found by container id until the
            // transaction has run.
            ft.commit();
        }
    }

    /**
     * Sends the sheet's current model as an update to the address being edited, identified by that
     * address's hash. Apart from the request type, the steps match saveDeliveryAddress.
     */
    final void updateDeliveryAddress() {
        // Without a view the child sheet cannot be looked up, so the call is logged and nothing is
        // sent.
        if (this.getView() == null) {
            AppLogger.logError("onEditDeliveryAddress", new Object[]{"mView == null"});
        } else {
            DeliverySheetFragment deliverySheetFragment = (DeliverySheetFragment)this.getChildFragmentManager().findFragmentById(R.id.deliverySheetFragmentContainer);
            // A null model from the sheet is logged, and no request is sent.
            DeliveryAddressModel model = deliverySheetFragment.syncCartHashes();
            if (model == null) {
                AppLogger.logError("onSaveDeliveryAddress", new Object[]{"mDeliveryAddressModel == null"});
            } else {
                BackgroundTask task = NetworkManager.getInstance(this.getActivity().getApplicationContext()).createBackgroundTask(this.getActivity(), false);
                // Messages, dialog, callbacks and request are all set before executeOnExecutor
                // starts the task.
                task.init("<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.", "<h2>Napotkano na wewnętrzny błąd serwera.</h2>\n Prosimy spróbuj ponownie później.", "<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.", "<h2>Błąd połączenia.</h2>\nWystąpił błąd podczas połączenia", 0);
                task.setDialog("Zapisywanie adresu...", R.style.ProgressDialogTheme);
                task.setNetworkManagerCallbacks(this.networkCallbacks);
                // deliveryAddress is dereferenced here, so this path expects the screen to have
                // been opened with a delivery_model extra.
                task.addRequest(new UpdateAddressRequest(model, this.deliveryAddress.getAddressHash()));
                // A fresh single-thread executor is created for this single task.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                task.executeOnExecutor(executor, new String[0]);
                // shutdown() does not cancel the submitted task; it lets the task finish and then
                // lets the thread end.
                executor.shutdown();
            }
        }
    }

    /**
     * Follows the same steps as updateDeliveryAddress but sends an AddAddressRequest built from
     * the model alone, so no existing address hash is needed.
     */
    final void saveDeliveryAddress() {
        if (this.getView() == null) {
            AppLogger.logError("onSaveDeliveryAddress", new Object[]{"mView == null"});
        } else {
            DeliverySheetFragment deliverySheetFragment = (DeliverySheetFragment)this.getChildFragmentManager().findFragmentById(R.id.deliverySheetFragmentContainer);
            DeliveryAddressModel model = deliverySheetFragment.syncCartHashes();
            if (model == null) {
                AppLogger.logError("onSaveDeliveryAddress", new Object[]{"mDeliveryAddressModel == null"});
            } else {
                BackgroundTask task = NetworkManager.getInstance(this.getActivity().getApplicationContext()).createBackgroundTask(this.getActivity(), false);
                task.init("<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.", "<h2>Napotkano na wewnętrzny błąd serwera.</h2>\n Prosimy spróbuj ponownie później.", "<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.", "<h2>Błąd połączenia.</h2>\nWystąpił błąd podczas połączenia", 0);
                task.setDialog("Zapisywanie adresu...", R.style.ProgressDialogTheme);
                task.setNetworkManagerCallbacks(this.networkCallbacks);
                task.addRequest(new AddAddressRequest(model));
                ExecutorService executor = Executors.newSingleThreadExecutor();
                task.executeOnExecutor(executor, new String[0]);
                executor.shutdown();
            }
        }
    }
}
