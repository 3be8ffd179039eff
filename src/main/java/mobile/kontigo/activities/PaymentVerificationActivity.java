/*
 * Screen that waits for a payment to be confirmed by polling its status from the main thread's
 * timer. Each poll builds a BackgroundTask with a PaymentStatusRequest, reports to one shared
 * PaymentVerificationListener and runs on the screen's cached thread pool. onDestroy disposes the
 * timer subscription and shuts the pool down, which ends polling. Back navigation is blocked while
 * polling runs.
 */
package mobile.kontigo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.network.library.BackgroundTask;
import com.network.library.NetworkManager;
import com.network.library.RequestCallback;

import timber.log.Timber;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import mobile.kontigo.R;

public class PaymentVerificationActivity extends BaseActivity {

    /**
     * Holds the interval subscription so onDestroy can stop the polling.
     */
    Disposable disposable;
    LottieAnimationView animationView;
    TextView paymentStatus;

    String paymentId;

    /**
     * A single listener instance receives callbacks from every poll task, so responses from
     * overlapping polls all reach the same object.
     */
    final RequestCallback networkCallbacks = new PaymentVerificationListener(this);

    /**
     * A cached pool creates a thread when none is idle and reuses idle ones, so overlapping poll
     * tasks each get a thread.
     */
    private final ExecutorService statusExecutor = Executors.newCachedThreadPool();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_verification);
        animationView = findViewById(R.id.animation_view);
        paymentStatus = findViewById(R.id.paymentStatus);

        // Polls the payment status every 5 seconds, starting with an immediate request
        disposable = Observable.interval(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable1 -> requestPaymentStatus())
                .subscribe(this::onTick, this::onTickError);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only if onCreate did not reach the subscription. Disposing stops further ticks.
        if (disposable != null) {
            disposable.dispose();
        }
        // shutdown accepts no new tasks but lets running status requests finish.
        statusExecutor.shutdown();
    }

    @Override
    public void onBackPressed() {
        // The back press is swallowed and only a toast is shown, so the user cannot leave
        // mid-verification.
        showToast(this, "Przerwanie procesu płatności jest w tej chwili niemożliwe");
    }

    /**
     * Because observeOn delivers to the main thread, this runs there. An error terminates the
     * interval stream, so no further ticks or status requests follow it.
     */
    void onTickError(Throwable throwable) {
        Timber.e("interval error: %s", throwable.getMessage());
    }

    /**
     * The tick count is ignored, and every tick issues one status request regardless of earlier
     * results.
     */
    void onTick(Long aLong) {
        Timber.d("check payment status");
        requestPaymentStatus();
    }

    void showMessage(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Komunikat");
        builder.setMessage(message);
        // Non-cancelable, so the only way out is the positive button, which opens MainActivity.
        builder.setCancelable(false);
        builder.setPositiveButton("Rozumiem", (dialog, which) -> openMainActivity()).create().show();
    }

    /**
     * Starts MainActivity with CLEAR_TOP first and then CartSuccessActivity, so the success screen
     * sits on top of main. Any exception is printed and swallowed.
     */
    final void openMainAndCartSuccess() {
        try {
            Intent mainIntent = new Intent(this, MainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainIntent);

            Intent cartIntent = new Intent(this, CartSuccessActivity.class);
            cartIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(cartIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call builds a new task on the screen's shared executor, so a slow response can
     * overlap the next tick's request.
     */
    private void requestPaymentStatus() {
        BackgroundTask requestTask = NetworkManager.getInstance(getApplicationContext())
                .createTask(this, true);
        PaymentStatusRequest request = new PaymentStatusRequest(this);
        // The last init argument is 0 here, unlike the 1000 used by the splash startup task.
        requestTask.init(
                "<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
                "<h2>Napotkano na wewnętrzny błąd serwera.</h2>\n Prosimy spróbuj ponownie później.",
                "<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
                "<h2>Błąd połączenia.</h2>\nWystąpił błąd podczas połączenia", 0);
        requestTask.addRequest(request);
        requestTask.setNetworkManagerCallbacks(networkCallbacks);
        requestTask.executeOnExecutor(statusExecutor);
    }

    private void openMainActivity() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainIntent);
    }
}
