/*
 * Result callback for saving user data that reports the outcome in a message dialog.
 */
package mobile.kontigo.fragments;

import com.network.library.RequestCallback;

import mobile.kontigo.dialogs.MessageDialog;

class SaveResultCallback implements RequestCallback {
    final UserDataFragment fragment;

    SaveResultCallback(UserDataFragment userDataFragment) {
        this.fragment = userDataFragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(String errorMessage, String errorCode) {
        // The server's error message is shown as it is; start and complete events are ignored.
        new MessageDialog(this.fragment.getActivity(), errorMessage).show();
    }

    @Override
    public void onSuccess() {
        new MessageDialog(this.fragment.getActivity(), "Zapisano").show();
    }
}
