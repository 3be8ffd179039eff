/*
 * Builds BackgroundTask objects that share one set of error messages and starts the coupon
 * request. createTask configures a task for an activity, and ReviewsLoader and
 * PaymentMethodsActionsImpl also use it before adding their own requests. applyCoupon takes one
 * such task and adds a waiting dialog, the caller's callback and the coupon request, then starts
 * it on a shared pool.
 */
package mobile.kontigo.helpers;

import android.app.Activity;

import com.network.library.BackgroundTask;
import com.network.library.NetworkManager;
import com.network.library.RequestCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobile.kontigo.R;
import mobile.kontigo.api.UseCouponRequest;

public class ShareHelper {

    /**
     * A cached pool gives each coupon task an idle thread or a new one, so several coupon requests
     * can run at once.
     */
    private static final ExecutorService COUPON_EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Applies the coupon code to the current cart; the outcome goes to the callback.
     */
    public static void applyCoupon(Activity activity, String code, RequestCallback callback) {
        BackgroundTask task = createTask(activity);
        task.setDialog("Proszę czekać...", R.style.ProgressDialogTheme);
        task.setNetworkManagerCallbacks(callback);
        task.addRequest(new UseCouponRequest(code));
        // Nothing is sent before this call, so the dialog, callback and request must all be set
        // first.
        task.executeOnExecutor(COUPON_EXECUTOR);
    }

    /**
     * A task bound to the activity, with the usual connection and server error messages.
     */
    public static BackgroundTask createTask(Activity activity) {
        // The manager is looked up with the application context, while the task itself is bound to
        // the activity.
        BackgroundTask task = NetworkManager.getInstance(activity.getApplicationContext()).createTask(activity, true);
        // The first and third messages are the same no-connection text.
        task.init("<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
                "<h2>Napotkano na wewnętrzny błąd serwera.</h2>\n Prosimy spróbuj ponownie później.",
                "<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
                "<h2>Błąd połączenia.</h2>\nWystąpił błąd podczas połączenia",
                0);
        return task;
    }
}
