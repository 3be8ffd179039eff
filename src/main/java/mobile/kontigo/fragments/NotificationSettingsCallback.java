/*
 * Result callback for saving notification agreements: on success it unlocks the screen, clears a
 * stored reminder flag and confirms; on error it shows the message.
 */
package mobile.kontigo.fragments;

import com.network.library.RequestCallback;

import mobile.kontigo.dialogs.MessageDialog;
import mobile.kontigo.data.PreferenceStore;

class NotificationSettingsCallback implements RequestCallback {
    final AgreementsFragment fragment;

    NotificationSettingsCallback(AgreementsFragment agreementsFragment) {
        this.fragment = agreementsFragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(String errorMessage, String errorCode) {
        new MessageDialog(this.fragment.getActivity(), errorMessage).show();
    }

    @Override
    public void onSuccess() {
        // The unlock happens before the preference write and the confirmation dialog. Storing
        // false under "display_agreement_notification" turns that stored flag off.
        this.fragment.setLockedState(false);
        PreferenceStore.putBoolean(this.fragment.getContext(), "display_agreement_notification", false);
        new MessageDialog(this.fragment.getActivity(), "Zmiany zapisane").show();
    }
}
