/*
 * A message dialog whose dismissal ends the activation flow. It may show a reminder toast,
 * restarts the app at SplashActivity when a customer is stored, and always finishes the fragment's
 * activity.
 */
package mobile.kontigo.loyalty_card;

import android.content.Context;
import android.content.Intent;

import mobile.kontigo.activities.BaseActivity;
import mobile.kontigo.activities.SplashActivity;
import mobile.kontigo.data.CustomerManager;
import mobile.kontigo.dialogs.MessageDialog;

class ActivationDialog extends MessageDialog {

    final ActivationCallback host;

    ActivationDialog(ActivationCallback host, Context context, String message) {
        super(context, message);
        this.host = host;
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // This is the same flag that chose the longer message in ActivationCallback, so the toast
        // repeats the email-confirmation reminder.
        if (host.fragment.loyaltyChecked) {
            BaseActivity.showToast(host.fragment.getActivity(), "Sprawdź swoją skrzynkę e-mail i kliknij link aktywacyjny");
        }

        if (CustomerManager.getInstance(host.fragment.getActivity()).hasCustomer()) {
            Intent intent = new Intent(host.fragment.getActivity(), SplashActivity.class);
            // NEW_TASK together with CLEAR_TASK discards the existing back stack, so the splash
            // screen becomes the root of a fresh task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            host.fragment.getActivity().startActivity(intent);
        }

        // Runs whether or not the restart happened, so without a stored customer the activity
        // simply closes.
        host.fragment.getActivity().finish();
    }
}
