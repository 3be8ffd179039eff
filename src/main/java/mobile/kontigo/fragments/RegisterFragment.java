/*
 * Registration form. onViewCreated loads the type "M" agreements from the local database into a
 * RecyclerView and hooks the register button to this fragment. A click checks the required
 * agreements first, then first name, last name, password and email in that order, and the first
 * failure shows one dialog and stops. When all checks pass, the values, agreements and loyalty
 * switch state go in a Bundle to the hosting RegisterActivity's register method.
 */
package mobile.kontigo.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mobile.kontigo.R;
import mobile.kontigo.agreements.AgreementUtils;
import mobile.kontigo.activities.RegisterActivity;
import mobile.kontigo.adapters.AgreementAdapter;
import mobile.kontigo.dialogs.MessageDialog;
import mobile.kontigo.models.AgreementModel;
import mobile.kontigo.repository.local.AgreementsDatabase;
import mobile.kontigo.utils.EmailValidator;

public class RegisterFragment extends BaseCartFragment implements View.OnClickListener {
    private SwitchCompat loyaltyCardSwitch;

    private RecyclerView getAgreementsRecyclerView() {
        // The view is looked up on each call. getView() is non-null only between onCreateView and
        // onDestroyView.
        return (RecyclerView) getView().findViewById(R.id.agreementsRecyclerView);
    }

    private boolean isLoyaltyChecked() {
        return loyaltyCardSwitch.isChecked();
    }

    private void submitRegistration() {
        View view = getView();
        AgreementAdapter agreementAdapter = (AgreementAdapter) getAgreementsRecyclerView().getAdapter();
        // The raw cast requires getAgreementList to return an ArrayList at runtime. An ArrayList
        // is Serializable, which putSerializable needs below.
        ArrayList<AgreementModel> agreementList = (ArrayList) agreementAdapter.getAgreementList();

        // When this returns false, no field is checked and this method shows no dialog.
        if (AgreementUtils.validateRequiredAgreements(getActivity(), agreementList)) {
            EditText firstNameEditText = view.findViewById(R.id.firstNameEditText);
            EditText lastNameEditText = view.findViewById(R.id.lastNameEditText);
            EditText emailEditText = view.findViewById(R.id.emailEditText);
            EditText passwordEditText = view.findViewById(R.id.passwordEditText);

            String firstName = firstNameEditText.getText().toString();
            String lastName = lastNameEditText.getText().toString();
            String email = emailEditText.getText().toString();
            String password = passwordEditText.getText().toString();

            if (TextUtils.isEmpty(firstName)) {
                new MessageDialog(getActivity(), "Proszę podać imię").show();
            } else if (TextUtils.isEmpty(lastName)) {
                new MessageDialog(getActivity(), "Proszę podać nazwisko").show();
            } else if (TextUtils.isEmpty(password) || password.length() < 8) {
                new MessageDialog(getActivity(), "Proszę podać hasło (minimum 8 znaków)").show();
            } else if (!EmailValidator.isValidEmail(email)) {
                new MessageDialog(getActivity(), "Proszę podać prawidłowy adress email").show();
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("first_name", firstName);
                bundle.putString("last_name", lastName);
                bundle.putString("email", email);
                bundle.putString("password", password);
                bundle.putSerializable("agreements", agreementList);
                // The loyalty state is stored in the bundle and also passed as the second argument
                // to register.
                bundle.putBoolean("loyalty_checked", isLoyaltyChecked());

                ((RegisterActivity) getActivity()).register(bundle, isLoyaltyChecked());
            }
        }
    }

    private void loadAgreements() {
        AgreementsDatabase agreementsDatabase = AgreementsDatabase.getInstance(this.getActivity().getApplicationContext());
        List<AgreementModel> list = agreementsDatabase.agreementDao().findByType("M");

        RecyclerView recyclerView = getAgreementsRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        recyclerView.setAdapter(new AgreementAdapter(this.getActivity(), list));
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        submitRegistration();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.register_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The switch is looked up before the button is wired, so isLoyaltyChecked has it by the
        // first click.
        loyaltyCardSwitch = view.findViewById(R.id.loyaltyCardSwitch);

        loadAgreements();

        Button button = view.findViewById(R.id.registerButton);
        button.setOnClickListener(this);
    }
}
