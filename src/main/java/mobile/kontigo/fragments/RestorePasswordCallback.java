/*
 * Reports a password-reset request to the user. An error shows the server message in a
 * MessageDialog. Success shows a FinishOnDismissDialog built with this callback, the activity and
 * a fixed confirmation text. Start and completion do nothing.
 */
package mobile.kontigo.fragments;

import com.network.library.RequestCallback;

import mobile.kontigo.dialogs.MessageDialog;

class RestorePasswordCallback implements RequestCallback {
    final RestorePasswordFragment fragment;

    RestorePasswordCallback(RestorePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(String message, String details) {
        (new MessageDialog(this.fragment.getActivity(), message)).show();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess() {
        (new FinishOnDismissDialog(this, this.fragment.getActivity(), "Na podany adres e-mail została wysłana wiadomość z instrukcją odzyskiwania hasła")).show();
    }
}
