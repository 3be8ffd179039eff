/*
 * Click listener for the email login button. It reads the email and password fields from the
 * fragment's view and, when both are non-empty, passes them to loginWithCredentials.
 */
package mobile.kontigo.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import mobile.kontigo.R;
import mobile.kontigo.dialogs.MessageDialog;

class LoginClickListener implements View.OnClickListener {

    final LoginOrRegisterFragment owner;

    LoginClickListener(LoginOrRegisterFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        // getView() is null once the view is gone, and the click is then ignored.
        View root = owner.getView();
        if (root != null) {
            EditText emailEditText = root.findViewById(R.id.emailEditText);
            EditText passwordEditText = root.findViewById(R.id.passwordEditText);

            String email = emailEditText.getText().toString();
            String password = passwordEditText.getText().toString();

            // Only emptiness is checked here, so a single space passes. If either field is empty,
            // a message dialog is shown and no login is attempted.
            if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
                new MessageDialog(owner.getActivity(), "Proszę podać prawidłowe dane").show();
            } else {
                owner.loginWithCredentials(email, password);
            }
        }
    }
}
