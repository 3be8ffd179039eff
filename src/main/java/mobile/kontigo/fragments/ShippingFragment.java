/*
 * Collects a billing and a shipping address during checkout and sends both to the cart in one
 * AddAddressToCartRequest. A logged-in customer picks from two spinners filled by loadAddresses
 * through DeliveryAddressesResponseHandler, and a spinner entry with an empty hash falls back to
 * the matching DeliverySheetFragment form; a guest always fills the forms. The two forms are child
 * fragments added in onViewCreated and are looked up again in submitAddresses through
 * findFragmentById. When the other-shipping checkbox is unticked, the shipping address is a clone
 * of the billing one with its address-book flag turned off.
 */
package mobile.kontigo.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.network.library.BackgroundTask;
import com.network.library.NetworkManager;
import com.network.library.RequestCallback;

import java.util.ArrayList;

import mobile.kontigo.R;
import mobile.kontigo.adapters.ShippingSinnerAdapter;
import mobile.kontigo.api.AddAddressToCartRequest;
import mobile.kontigo.api.DeliveryAddressesListRequest;
import mobile.kontigo.data.CustomerManager;
import mobile.kontigo.data.RetryManager;
import mobile.kontigo.models.DeliveryAddressModel;

public class ShippingFragment extends BaseCartFragment {

    private static final String TAG = "ShippingFragment";

    /**
     * These package-private fields are reached by the listener and handler classes in this
     * package, which each hold a reference to this fragment.
     */
    LinearLayout otherShippingAddressLayout;
    LinearLayout shippingAddressLayout;
    LinearLayout mainShippingLayout;
    LinearLayout subOtherShippingLayout;
    /**
     * Created once per fragment instance in showRetryLayout and bound again to each new view; its
     * click handler calls loadAddresses.
     */
    RetryManager retryLayout;
    Button deliveryButton;

    /**
     * Callbacks and listeners are built once, when the fragment is constructed, and each holds
     * this fragment, so the same objects are reused whenever the view is created again.
     */
    private final RequestCallback submitCallback = new DeliveryAddressSelectCallbacks(this);
    private final CompoundButton.OnCheckedChangeListener otherShippingCheckedListener
            = new CheckedVisibilityListener(this);

    private Spinner addressSpinner;
    private Spinner otherAddressSpinner;
    private final RequestCallback loadCallback = new DeliveryAddressLoadCallbacks(this);
    /**
     * Null until the address list arrives; fillAddressSpinners then gives both spinners this
     * single adapter instance.
     */
    ShippingSinnerAdapter shippingAdapter = null;
    private final AdapterView.OnItemSelectedListener addressSelectedListener = new AddressSelectionListener(this);
    private final AdapterView.OnItemSelectedListener otherAddressSelectedListener = new AddressSpinnerListener(this);

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflate, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstance) {
        return inflate.inflate(R.layout.select_delivery_addresses_fragment, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);

        showRetryLayout(view);
        subOtherShippingLayout = view.findViewById(R.id.subOtherShippingAddressLayout);
        otherAddressSpinner = view.findViewById(R.id.selectOtherAddressSpinner);
        addressSpinner = view.findViewById(R.id.selectAddressSpinner);
        mainShippingLayout = view.findViewById(R.id.mainShippingLayout);

        shippingAddressLayout = view.findViewById(R.id.shippingAddressLayout);
        // Hidden first, so only the guest branch below makes it visible.
        shippingAddressLayout.setVisibility(View.GONE);
        // SELECT SHIPPING ADDRESS
        if(CustomerManager.getInstance(getActivity()).hasCustomer()){
            // A customer picks saved addresses, so the main shipping block is hidden; the
            // listeners go on the spinners before loadAddresses supplies their adapter.
            mainShippingLayout.setVisibility(View.GONE);
            addressSpinner.setOnItemSelectedListener(addressSelectedListener);
            otherAddressSpinner.setOnItemSelectedListener(otherAddressSelectedListener);
            loadAddresses();
        }
        else {
            // A guest gets no spinners and no address request; the address layout is shown
            // instead.
            addressSpinner.setVisibility(View.GONE);
            otherAddressSpinner.setVisibility(View.GONE);
            shippingAddressLayout.setVisibility(View.VISIBLE);
        }

        // SELECT OTHER SHIPPING ADDRESS
        otherShippingAddressLayout = view.findViewById(R.id.otherShippingAddressLayout);
        otherShippingAddressLayout.setVisibility(View.GONE);

        CheckBox checkBox = view.findViewById(R.id.otherShippingAddressCheckBox);
        checkBox.setOnCheckedChangeListener(otherShippingCheckedListener);

        deliveryButton = view.findViewById(R.id.deliveryButton);
        deliveryButton.setOnClickListener(deliveryButtonListener);
        // A customer's stays hidden until DeliveryAddressesResponseHandler receives the address list.
        if (CustomerManager.getInstance(getActivity()).hasCustomer()) deliveryButton.setVisibility(View.GONE);

        // The child fragment manager ties the two sheets to this fragment, and replace keeps a
        // single sheet per container when the view is created again.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        DeliverySheetFragment billing = new DeliverySheetFragment();
        billing.setDefaultAddressVisible(false);
        DeliverySheetFragment shipping = new DeliverySheetFragment();
        shipping.setDefaultAddressVisible(false);
        shipping.setAddressEditable(false);
        transaction.replace(R.id.deliverySheetBillingFragmentContainer, billing);
        transaction.replace(R.id.deliverySheetShippingFragmentContainer, shipping);

        // commit() runs the transaction later on the main thread, so findFragmentById finds the
        // sheets only afterwards; submitAddresses looks them up on a later button click.
        transaction.commit();
    }

    /**
     * Called by DeliveryAddressesResponseHandler with the server list plus its trailing
     * placeholder; because one adapter backs both spinners, they show the same entries in the same
     * order.
     */
    void fillAddressSpinners(ArrayList<DeliveryAddressModel> addresses){
        shippingAdapter = new ShippingSinnerAdapter(getActivity(), R.layout.spinner_text, addresses);
        shippingAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item);
        otherAddressSpinner.setAdapter(shippingAdapter);
        addressSpinner.setAdapter(shippingAdapter);

        // Each matching entry calls setSelection, so with several defaults the last one wins, and
        // with none the spinner keeps its first item. Example: for [A default shipping, B default
        // billing, placeholder], addressSpinner selects position 1 and otherAddressSpinner selects
        // 0.
        for(int i = 0; i < addresses.size(); i++){
            DeliveryAddressModel address = addresses.get(i);
            if(address.isDefaultBilling()) addressSpinner.setSelection(i);
            if(address.isDefaultShipping()) otherAddressSpinner.setSelection(i);
        }
    }

    /**
     * Creates the manager only while the field is null, so a recreated view reuses the same
     * manager and only binds it to the new mainRetryLayout.
     */
    private void showRetryLayout(View view){
        if(retryLayout == null){
            retryLayout = new ShippingRetryClickListener(this);
        }
        retryLayout.bindViews(view.findViewById(R.id.mainRetryLayout));
    }

    /**
     * Package-private so ShippingRetryClickListener can run it again; it needs an attached
     * fragment because it calls getActivity(). The request's onResult fills the spinners through
     * DeliveryAddressesResponseHandler, while loadCallback receives the task's lifecycle events.
     */
    final void loadAddresses(){
        NetworkManager manager = NetworkManager.getInstance(getActivity().getApplicationContext());
        DeliveryAddressesListRequest request = new DeliveryAddressesResponseHandler(this);

        BackgroundTask task = manager.createTask(getActivity(), true);
        task.init("<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
                "<h2>Napotkano na wewnętrzny błąd serwera.</h2>\n Prosimy spróbuj ponownie później.",
                "<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
                "<h2>Błąd połączenia.</h2>\nWystąpił błąd podczas połączenia",
                0);
        task.addRequest(request);
        task.setNetworkManagerCallbacks(loadCallback);
        // Each call gets its own thread from the shared pool, so repeated retries run independently
        // instead of queueing.
        task.executeOnExecutor(TASK_EXECUTOR, new String[0]);
    }

    /**
     * Builds the billing and shipping pair from the spinners or the forms and posts it; any step
     * that yields a null address returns early, with no request and no message from this method.
     */
    private void submitAddresses(){
        View view = getView();
        // getView() is null once the view has been destroyed, so a late click does nothing.
        if(view == null) return;

        DeliveryAddressModel billingAddress = null;
        DeliveryAddressModel shippingAddress = null;
        if(CustomerManager.getInstance(getActivity()).hasCustomer()){
            billingAddress = (DeliveryAddressModel) addressSpinner.getSelectedItem();
            // An empty hash makes the billing form the source instead of the spinner; a non-null
            // result from syncCartHashes is flagged as a new address.
            if(TextUtils.isEmpty(billingAddress.getAddressHash())){
                DeliverySheetFragment billingSheet = (DeliverySheetFragment) getChildFragmentManager()
                        .findFragmentById(R.id.deliverySheetBillingFragmentContainer);
                billingAddress = billingSheet.syncCartHashes();
                if(billingAddress != null){
                    billingAddress.setIsNewAddress(true);
                }

            }
            // Stops here when neither the spinner nor the form produced a billing address.
            if(billingAddress == null) return;

            // if other shipping address set then take spinner shipping address
            // otherwise use a copy of the billing address
            CheckBox otherShippingCheckBox = view.findViewById(R.id.otherShippingAddressCheckBox);
            // When ticked, the shipping address comes from the second spinner, with the same
            // empty-hash fallback to the shipping form.
            if(otherShippingCheckBox.isChecked()){
                shippingAddress = (DeliveryAddressModel) otherAddressSpinner.getSelectedItem();
                if(TextUtils.isEmpty(shippingAddress.getAddressHash())){
                    DeliverySheetFragment shippingSheet = (DeliverySheetFragment) getChildFragmentManager()
                            .findFragmentById(R.id.deliverySheetShippingFragmentContainer);
                    shippingAddress = shippingSheet.syncCartHashes();
                    if(shippingAddress != null){
                        shippingAddress.setIsNewAddress(true);
                    }
                }
                if(shippingAddress == null) return;
            }
            else{
                // When unticked, the shipping address is taken from billingAddress.clone() and
                // sent with saving to the customer address book turned off.
                shippingAddress = (DeliveryAddressModel)billingAddress.clone();
                shippingAddress.setSaveInCustomerAddressBook(false);
            }
        }
        else{
            // A guest's addresses always come from the forms, and unlike the customer path, the
            // results are not flagged with setIsNewAddress.
            FragmentManager fm = getChildFragmentManager();
            DeliverySheetFragment billingSheet = (DeliverySheetFragment) fm
                    .findFragmentById(R.id.deliverySheetBillingFragmentContainer);
            billingAddress = billingSheet.syncCartHashes();
            if(billingAddress == null) return;

            // if other shipping address set then take the shipping sheet address
            // otherwise use a copy of the billing address
            CheckBox otherShippingCheckBox = view.findViewById(R.id.otherShippingAddressCheckBox);
            if(otherShippingCheckBox.isChecked()){
                DeliverySheetFragment shipping = (DeliverySheetFragment) fm
                        .findFragmentById(R.id.deliverySheetShippingFragmentContainer);
                shippingAddress = shipping.syncCartHashes();
                if(shippingAddress == null) return;
            }
            else{
                shippingAddress = (DeliveryAddressModel)billingAddress.clone();
                shippingAddress.setSaveInCustomerAddressBook(false);
            }
        }

        // Submission shows a progress dialog and reports to submitCallback; loadAddresses sets no
        // dialog and reports to loadCallback.
        NetworkManager manager = NetworkManager.getInstance(getActivity().getApplicationContext());
        BackgroundTask task = manager.createTask(getActivity(), true);
        task.init("<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
                "<h2>Napotkano na wewnętrzny błąd serwera.</h2>\n Prosimy spróbuj ponownie później.",
                "<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
                "<h2>Błąd połączenia.</h2>\nWystąpił błąd podczas połączenia",
                300);
        task.setDialog("Proszę czekać...", R.style.ProgressDialogTheme);
        task.setNetworkManagerCallbacks(submitCallback);
        task.addRequest(new AddAddressToCartRequest(billingAddress, shippingAddress));
        task.executeOnExecutor(TASK_EXECUTOR, new String[0]);
    }

    /**
     * Field initializers run during construction, before onViewCreated passes this listener to
     * setOnClickListener, so declaring it last still leaves it non-null there.
     */
    private final View.OnClickListener deliveryButtonListener = v -> submitAddresses();
}
