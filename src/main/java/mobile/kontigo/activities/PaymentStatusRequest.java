/*
 * Handles each result of a payment-status check for the verification screen. PENDING only updates
 * the status text. COMPLETED disposes the activity's disposable and starts a cart request in a
 * background task, whose success opens the main screen. CANCEL shows an error text and the server
 * message, hides the animation and disposes as well. Missing data, a missing status or any other
 * status value leave the screen unchanged.
 */
package mobile.kontigo.activities;

import android.view.View;

import com.network.library.BackgroundTask;
import com.network.library.NetworkManager;

import timber.log.Timber;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobile.kontigo.R;
import mobile.kontigo.api.VerifyPaymentStatusRequest;
import mobile.kontigo.models.verifypayments.VerifyPaymentStatusResponse;

class PaymentStatusRequest extends VerifyPaymentStatusRequest {

    final PaymentVerificationActivity activity;

    PaymentStatusRequest(PaymentVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(VerifyPaymentStatusResponse paymentStatusResponse) {
        Timber.d("Removed card paymentStatusResponse: %s", paymentStatusResponse);
        mobile.kontigo.models.verifypayments.Data data = paymentStatusResponse.getData();
        // Null data or a null status drops the result without touching the screen.
        if (data == null) return;
        String status = data.getStatus();

        if (status == null) return;

        // Matching is exact and case-sensitive; a status outside these three cases has no effect.
        switch (status) {
            case "PENDING":
                activity.paymentStatus.setText(R.string.processing_payment);
                break;
            case "COMPLETED":
                // Payment done: stop polling and run the follow-up request
                NetworkManager network = NetworkManager.getInstance(activity.getApplicationContext());
                PaymentVerifiedCallback callback = new PaymentVerifiedCallback(this);
                BackgroundTask verifyStatusTask = network.createTask(getContext(), true);
                // Disposing here ends the activity's subscription before the cart request is
                // queued.
                activity.disposable.dispose();
                activity.paymentStatus.setText(R.string.processing_payment);
                // The task gets its message strings and a zero through init before the request is
                // added and before it is executed.
                verifyStatusTask.init("<h2>Brak po\u0142\u0105czenia z Internetem.</h2>\nAplikacja do dzia\u0142ania wymaga po\u0142\u0105czenia z Internetem.\nSprawd\u017a swoje ustawienia i spr\u00f3buj ponownie.",
                        "<h2>Napotkano na wewn\u0119trzny b\u0142\u0105d serwera.</h2>\n Prosimy spr\u00f3buj ponownie p\u00f3\u017aniej.",
                        "<h2>Brak po\u0142\u0105czenia z Internetem.</h2>\nAplikacja do dzia\u0142ania wymaga po\u0142\u0105czenia z Internetem.\nSprawd\u017a swoje ustawienia i spr\u00f3buj ponownie.",
                        "<h2>B\u0142\u0105d po\u0142\u0105czenia.</h2>\nWyst\u0105pi\u0142 b\u0142\u0105d podczas po\u0142\u0105czenia",
                        0);
                verifyStatusTask.addRequest(callback);
                // Errors and progress from the task go to the activity's shared network callbacks.
                verifyStatusTask.setNetworkManagerCallbacks(activity.networkCallbacks);
                ExecutorService executor = Executors.newSingleThreadExecutor();
                // The task runs on its own single-thread executor; calling shutdown right after
                // still lets the submitted task finish, but the executor accepts no further work.
                verifyStatusTask.executeOnExecutor(executor, new String[0]);
                executor.shutdown();
                break;
            case "CANCEL":
                activity.paymentStatus.setText(R.string.processing_payment_error);
                activity.animationView.setVisibility(View.GONE);
                activity.showMessage(data.getMessage());
                // This ends the same subscription as the COMPLETED path.
                activity.disposable.dispose();
                break;
        }
    }
}
