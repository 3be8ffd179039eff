/*
 * Handles the result of a loyalty-card activation request. An error shows a plain message dialog.
 * Success opens an ActivationDialog whose text depends on the fragment's loyaltyChecked flag. The
 * start and complete hooks do nothing.
 */
package mobile.kontigo.loyalty_card;

import com.network.library.RequestCallback;

import mobile.kontigo.dialogs.MessageDialog;

class ActivationCallback implements RequestCallback {

    final AssignLoyaltyCardFragment fragment;

    ActivationCallback(AssignLoyaltyCardFragment fragment) {
        this.fragment = fragment;
    }

    private void showActivationDialog(String message) {
        // Passes this callback as the host, so the dialog can reach the fragment and its activity
        // when it is dismissed.
        new ActivationDialog(this, fragment.getActivity(), message).show();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(String message, String code) {
        // No ActivationDialog is used here, so dismissing this dialog skips the restart-and-finish
        // steps that follow a success.
        new MessageDialog(fragment.getActivity(), message).show();
    }

    @Override
    public void onSuccess() {
        // When loyaltyChecked is true, the text also asks the user to confirm registration through
        // an emailed activation link. Otherwise it only says the card is active.
        showActivationDialog(fragment.loyaltyChecked ? "Twoja Karta #Kontigo&nbsp;TEAM jest aktywna — możesz już korzystać ze zniżek!<br><br>Sprawdź swoją skrzynkę e-mail. Wysłaliśmy wiadomość z linkiem aktywacyjnym, którym musisz potwierdzić rejestrację" : "Twoja Karta #Kontigo&nbsp;TEAM jest aktywna — możesz już korzystać ze zniżek!");
    }
}
