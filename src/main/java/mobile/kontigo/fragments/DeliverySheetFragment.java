/*
 * Address form fragment that prefills its fields from a delivery address model and writes the
 * user's edits back into that same model. onCreate loads the model from the host activity's intent
 * extra "delivery_model", or creates a new one marked as a new address. onViewCreated prefills the
 * fields with hint animations off and sets up the invoice section, the postcode watcher and which
 * checkboxes are visible. syncCartHashes later reads every field back into the model and returns
 * it only when the model's own check accepts it. The visibility setters must be called before the
 * view is created, because onViewCreated is the only place that reads their flags.
 */
package mobile.kontigo.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;

import app.logging.AppLogger;

import mobile.kontigo.R;
import mobile.kontigo.data.CustomerManager;
import mobile.kontigo.models.DeliveryAddressModel;

public class DeliverySheetFragment extends BaseCartFragment {
    private static final String TAG = "DeliverySheetFragment";

    private boolean addressEditable = true;
    /**
     * Read only in onViewCreated; when false, both default-address checkboxes and their separator
     * are hidden.
     */
    private boolean defaultAddressVisible = true;
    /**
     * Read only in onViewCreated, and only for a logged-in customer; guests never see the
     * save-address checkbox, whatever this flag says.
     */
    private boolean saveAddressVisible = true;
    /**
     * Set in onViewCreated after the fields are prefilled, so the watcher does not run on the
     * prefilled postcode.
     */
    EditText postCodeEditText;
    /**
     * Set in onCreate and never null after it; the form reads from this object and syncCartHashes
     * writes back into it.
     */
    DeliveryAddressModel deliveryAddress;

    /**
     * Created once for each fragment instance and given this fragment. It is attached to the
     * postcode field each time the view is created.
     */
    private final TextWatcher postCodeWatcher = new DashFormatTextWatcher(this);

    /**
     * Copies the model into the form, with empty text and unchecked boxes as the defaults if the
     * model were null. It turns hint animations back on at the end, so they are off only while the
     * text is being set.
     */
    private void fillFormFields(View v) {
        CheckBox defaultBillingAddressCheckBox = v.findViewById(R.id.defaultBillingAddressCheckBox);
        defaultBillingAddressCheckBox.setChecked(deliveryAddress != null && deliveryAddress.isDefaultBilling());

        CheckBox defaultShippingAddressCheckBox = v.findViewById(R.id.defaultShippingAddressCheckBox);
        defaultShippingAddressCheckBox.setChecked(deliveryAddress != null && deliveryAddress.isDefaultShipping());

        EditText firstNameEditText = v.findViewById(R.id.firstNameEditText);
        firstNameEditText.setText(deliveryAddress != null ? deliveryAddress.getFirstName() : "");

        EditText lastNameEditText = v.findViewById(R.id.lastNameEditText);
        lastNameEditText.setText(deliveryAddress != null ? deliveryAddress.getLastName() : "");

        EditText streetEditText = v.findViewById(R.id.streetEditText);
        streetEditText.setText(deliveryAddress != null ? deliveryAddress.getStreet() : "");

        EditText nrBuildingEditText = v.findViewById(R.id.nrBuildingEditText);
        nrBuildingEditText.setText(deliveryAddress != null ? deliveryAddress.getNrBuilding() : "");

        EditText nrApartmentEditText = v.findViewById(R.id.nrApartmentEditText);
        nrApartmentEditText.setText(deliveryAddress != null ? deliveryAddress.getNrApartment() : "");

        EditText postCodeEditText = v.findViewById(R.id.postCodeEditText);
        postCodeEditText.setText(deliveryAddress != null ? deliveryAddress.getPostcode() : "");

        EditText cityEditText = v.findViewById(R.id.cityEditText);
        cityEditText.setText(deliveryAddress != null ? deliveryAddress.getCity() : "");

        // The country field is always disabled and shows a fixed name, whatever the model holds;
        // syncCartHashes ignores it and writes the code "PL" into the model instead.
        EditText countryEditText = v.findViewById(R.id.countryEditText);
        countryEditText.setEnabled(false);
        countryEditText.setText("POLSKA");

        EditText phoneEditText = v.findViewById(R.id.phoneEditText);
        phoneEditText.setText(deliveryAddress != null ? deliveryAddress.getPhone() : "");

        EditText nipEditText = v.findViewById(R.id.nipEditText);
        nipEditText.setText(deliveryAddress != null ? deliveryAddress.getNip() : "");

        EditText emailEditText = v.findViewById(R.id.emailEditText);
        emailEditText.setText(deliveryAddress != null ? deliveryAddress.getEmail() : "");

        enableHintAnimations();
    }

    /**
     * Sets the invoice checkbox and shows or hides its layout from the model before the listener
     * is attached, so this first setChecked does not reach InvoiceCheckedListener.
     */
    private void setupInvoiceSection(View v) {
        final LinearLayout invoiceLayout = v.findViewById(R.id.invoiceLayout);
        final CheckBox invoiceCheckBox = v.findViewById(R.id.invoiceCheckBox);

        if (deliveryAddress != null && deliveryAddress.hasInvoice()) {
            invoiceLayout.setVisibility(View.VISIBLE);
            invoiceCheckBox.setChecked(true);
        } else {
            invoiceLayout.setVisibility(View.GONE);
            invoiceCheckBox.setChecked(false);
        }

        // From here on, every change of the checkbox, including taps on the two caption views set
        // up in onViewCreated, goes to InvoiceCheckedListener along with the invoice layout.
        invoiceCheckBox.setOnCheckedChangeListener(new InvoiceCheckedListener(this, invoiceLayout));
    }

    /**
     * Does nothing if the view does not exist yet. Otherwise it turns hint animation off on each
     * listed TextInputLayout, so hints snap into place while the text is filled in.
     */
    private void disableHintAnimations() {
        View v = getView();
        if (v == null)
            return;

        TextInputLayout textInputLayout_01 = v.findViewById(R.id.textInputLayout_01);
        TextInputLayout textInputLayout_02 = v.findViewById(R.id.textInputLayout_02);
        TextInputLayout textInputLayout_03 = v.findViewById(R.id.textInputLayout_03);
        TextInputLayout textInputLayout_04 = v.findViewById(R.id.textInputLayout_04);
        TextInputLayout textInputLayout_05 = v.findViewById(R.id.textInputLayout_05);
        TextInputLayout textInputLayout_06 = v.findViewById(R.id.textInputLayout_06);
        TextInputLayout textInputLayout_07 = v.findViewById(R.id.textInputLayout_07);
        TextInputLayout textInputLayout_08 = v.findViewById(R.id.textInputLayout_08);
        TextInputLayout textInputLayout_09 = v.findViewById(R.id.textInputLayout_09);
        TextInputLayout textInputLayout_10 = v.findViewById(R.id.textInputLayout_10);
        TextInputLayout textInputLayout_12 = v.findViewById(R.id.textInputLayout_12);

        textInputLayout_01.setHintAnimationEnabled(false);
        textInputLayout_02.setHintAnimationEnabled(false);
        textInputLayout_03.setHintAnimationEnabled(false);
        textInputLayout_04.setHintAnimationEnabled(false);
        textInputLayout_05.setHintAnimationEnabled(false);
        textInputLayout_06.setHintAnimationEnabled(false);
        textInputLayout_07.setHintAnimationEnabled(false);
        textInputLayout_08.setHintAnimationEnabled(false);
        textInputLayout_09.setHintAnimationEnabled(false);
        textInputLayout_10.setHintAnimationEnabled(false);
        textInputLayout_12.setHintAnimationEnabled(false);
    }

    /**
     * Mirrors disableHintAnimations over the same layouts, and also does nothing when there is no
     * view.
     */
    private void enableHintAnimations() {
        View v = getView();
        if (v == null)
            return;

        TextInputLayout textInputLayout_01 = v.findViewById(R.id.textInputLayout_01);
        TextInputLayout textInputLayout_02 = v.findViewById(R.id.textInputLayout_02);
        TextInputLayout textInputLayout_03 = v.findViewById(R.id.textInputLayout_03);
        TextInputLayout textInputLayout_04 = v.findViewById(R.id.textInputLayout_04);
        TextInputLayout textInputLayout_05 = v.findViewById(R.id.textInputLayout_05);
        TextInputLayout textInputLayout_06 = v.findViewById(R.id.textInputLayout_06);
        TextInputLayout textInputLayout_07 = v.findViewById(R.id.textInputLayout_07);
        TextInputLayout textInputLayout_08 = v.findViewById(R.id.textInputLayout_08);
        TextInputLayout textInputLayout_09 = v.findViewById(R.id.textInputLayout_09);
        TextInputLayout textInputLayout_10 = v.findViewById(R.id.textInputLayout_10);
        TextInputLayout textInputLayout_12 = v.findViewById(R.id.textInputLayout_12);

        textInputLayout_01.setHintAnimationEnabled(true);
        textInputLayout_02.setHintAnimationEnabled(true);
        textInputLayout_03.setHintAnimationEnabled(true);
        textInputLayout_04.setHintAnimationEnabled(true);
        textInputLayout_05.setHintAnimationEnabled(true);
        textInputLayout_06.setHintAnimationEnabled(true);
        textInputLayout_07.setHintAnimationEnabled(true);
        textInputLayout_08.setHintAnimationEnabled(true);
        textInputLayout_09.setHintAnimationEnabled(true);
        textInputLayout_10.setHintAnimationEnabled(true);
        textInputLayout_12.setHintAnimationEnabled(true);
    }

    public void setAddressEditable(boolean addressEditable) {
        this.addressEditable = addressEditable;
    }

    /**
     * Returns null if the view is gone or the model rejects the data. Otherwise it returns the
     * same model object, now filled from the form. Example: street "Long", building "5" and an
     * empty apartment give the street value "Long\n5"; with apartment "12" it becomes
     * "Long\n5\n12".
     */
    public DeliveryAddressModel syncCartHashes() {
        View v = getView();
        if (v == null) {
            AppLogger.log("%s DeliveryAddressModel == null", TAG);
            return null;
        }

        // All values are read from the widgets first and only then written into the model below.
        CheckBox deliveryAddressDefaultBillingCheckBox = v.findViewById(R.id.defaultBillingAddressCheckBox);
        final boolean defaultBillingAddressChecked = deliveryAddressDefaultBillingCheckBox.isChecked();

        CheckBox deliveryAddressDefaultShippingCheckBox = v.findViewById(R.id.defaultShippingAddressCheckBox);
        final boolean defaultShippingAddressChecked = deliveryAddressDefaultShippingCheckBox.isChecked();

        EditText firstNameEditText = v.findViewById(R.id.firstNameEditText);
        final String firstName = firstNameEditText.getText().toString();

        EditText lastNameEditText = v.findViewById(R.id.lastNameEditText);
        final String lastName = lastNameEditText.getText().toString();

        EditText streetEditText = v.findViewById(R.id.streetEditText);
        final String street = streetEditText.getText().toString();

        EditText nrBuildingEditText = v.findViewById(R.id.nrBuildingEditText);
        final String nrBuilding = nrBuildingEditText.getText().toString();

        EditText nrApartmentEditText = v.findViewById(R.id.nrApartmentEditText);
        final String nrApartment = nrApartmentEditText.getText().toString();

        EditText postCodeEditText = v.findViewById(R.id.postCodeEditText);
        final String postCode = postCodeEditText.getText().toString();

        EditText cityEditText = v.findViewById(R.id.cityEditText);
        final String city = cityEditText.getText().toString();

        EditText phoneEditText = v.findViewById(R.id.phoneEditText);
        final String phone = phoneEditText.getText().toString();

        EditText nipEditText = v.findViewById(R.id.nipEditText);
        final String nip = nipEditText.getText().toString();

        EditText emailEditText = v.findViewById(R.id.emailEditText);
        final String email = emailEditText.getText().toString();

        CheckBox saveAddressCheckBox = v.findViewById(R.id.saveAddressCheckBox);
        boolean saveAddressChecked = saveAddressCheckBox.isChecked();

        // The model is changed even when validation below fails, so a rejected sheet still leaves
        // the edited values in deliveryAddress.
        deliveryAddress.setDefaultBilling(defaultBillingAddressChecked);
        deliveryAddress.setDefaultShipping(defaultShippingAddressChecked);
        deliveryAddress.setFirstName(firstName);
        deliveryAddress.setLastName(lastName);
        // street, building number and the optional apartment number are stored as separate lines
        deliveryAddress.setStreet(street + "\n" + nrBuilding + (TextUtils.isEmpty(nrApartment) ? "" : "\n" + nrApartment));
        deliveryAddress.setPostcode(postCode);
        deliveryAddress.setCity(city);
        // A fixed country code is stored in every case, matching the locked country field.
        deliveryAddress.setCountry("PL");
        deliveryAddress.setPhone(phone);
        deliveryAddress.setNip(nip);
        deliveryAddress.setEmail(email);
        // Read from the checkbox even when it is hidden, so a hidden box passes on whatever
        // checked state it last had.
        deliveryAddress.setSaveInCustomerAddressBook(saveAddressChecked);

        // Only the model's own check decides between returning it and returning null; this method
        // does no validation of its own.
        if (deliveryAddress.isDeliveryAddressSheetCorrect(getActivity())) {
            return deliveryAddress;
        } else {
            return null;
        }
    }

    /**
     * Takes effect only if called before onViewCreated runs.
     */
    public void setSaveAddressVisible(boolean visible) {
        this.saveAddressVisible = visible;
    }

    /**
     * Takes effect only if called before onViewCreated runs.
     */
    public void setDefaultAddressVisible(boolean visible) {
        this.defaultAddressVisible = visible;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assumes the fragment is attached to an activity here. A missing extra gives null, which
        // leads to a fresh model flagged as new.
        Intent intent = getActivity().getIntent();
        deliveryAddress = (DeliveryAddressModel) intent.getSerializableExtra("delivery_model");
        if (deliveryAddress == null) {
            deliveryAddress = new DeliveryAddressModel();
            deliveryAddress.setIsNewAddress(true);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached to the container here; the fragment manager adds it.
        final View v = inflater.inflate(R.layout.delivery_sheet_fragment, container, false);
        v.setVisibility(View.VISIBLE);
        return v;
    }

    @Override
    public void onViewCreated(final View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Hint animation is turned off before prefilling. fillFormFields turns it back on, after
        // which setupInvoiceSection runs.
        disableHintAnimations();
        fillFormFields(v);
        setupInvoiceSection(v);

        // The field takes the same view that fillFormFields already filled, so the watcher only
        // sees later edits.
        postCodeEditText = v.findViewById(R.id.postCodeEditText);
        postCodeEditText.addTextChangedListener(postCodeWatcher);

        CustomerManager customerManager = CustomerManager.getInstance(getActivity());
        boolean isCustomer = customerManager.hasCustomer();

        CheckBox saveAddressCheckBox = v.findViewById(R.id.saveAddressCheckBox);

        // Guests never see the checkbox; for customers the saveAddressVisible flag decides.
        if (!isCustomer) {
            saveAddressCheckBox.setVisibility(View.GONE);
        } else {
            saveAddressCheckBox.setVisibility(saveAddressVisible ? View.VISIBLE : View.GONE);
        }

        final CheckBox invoiceCheckBox = v.findViewById(R.id.invoiceCheckBox);

        // Both caption views flip the invoice checkbox, which triggers the invoice listener
        // exactly as a direct tap would.
        TextView invoiceTextView01 = v.findViewById(R.id.textView3);
        invoiceTextView01.setOnClickListener(view -> invoiceCheckBox.setChecked(!invoiceCheckBox.isChecked()));

        TextView invoiceTextView02 = v.findViewById(R.id.textView4);
        invoiceTextView02.setOnClickListener(view -> invoiceCheckBox.setChecked(!invoiceCheckBox.isChecked()));

        CheckBox defaultBillingCheckbox = v.findViewById(R.id.defaultBillingAddressCheckBox);
        CheckBox defaultShippingCheckbox = v.findViewById(R.id.defaultShippingAddressCheckBox);
        View separatorView = v.findViewById(R.id.separatorView);
        // Only hides these views; when the flag is true their visibility from the layout is left
        // as it is.
        if (!defaultAddressVisible) {
            defaultBillingCheckbox.setVisibility(View.GONE);
            defaultShippingCheckbox.setVisibility(View.GONE);
            separatorView.setVisibility(View.GONE);
        }
    }
}
