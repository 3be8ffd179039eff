package mobile.kontigo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import android.content.pm.ResolveInfo;

import butterknife.internal.DebouncingOnClickListener;

import com.network.library.NetworkManager;
import com.sun.net.httpserver.HttpServer;

import mobile.kontigo.data.CategoryRepository;
import mobile.kontigo.data.CheckoutSession;
import mobile.kontigo.data.CustomerManager;
import mobile.kontigo.database.AppDatabase;
import mobile.kontigo.repository.local.AgreementsDatabase;

import org.robolectric.RuntimeEnvironment;
import pl.syvelia.paymentsmobile.dotpay.communication.DotPayInvoker;
import standin.StandInServers;

import java.io.IOException;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/**
 * Runs the app in tests: the stand-in servers, a fresh start of the app's singletons, the start-up
 * from the launcher to the home screen, and the main looper (and its clock) while the app's
 * requests and animations go on.
 */
public final class Screens {

    private static HttpServer servers;

    private Screens() {
    }

    /** The stand-in servers, started once per JVM, with the server-address setting pointing at them. */
    public static synchronized HttpServer servers() {
        try {
            if (servers == null) servers = StandInServers.start(0);
            System.setProperty(StandInServers.SERVER_PROPERTY, "http://127.0.0.1:" + servers.getAddress().getPort());
            DotPayInvoker.reset();
            return servers;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Drops the app's singletons left by an earlier test, which hold that test's application. */
    public static void resetSingletons() {
        for (Class<?> type : new Class<?>[] {AppDatabase.class, AgreementsDatabase.class, CategoryRepository.class,
                CheckoutSession.class, CustomerManager.class}) {
            try {
                Field instance = type.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the launcher activity as Android would and follows the start-up to the next screen. */
    public static Activity startApp() {
        servers();
        resetSingletons();
        installProviders();
        enableClicks();
        Context app = RuntimeEnvironment.getApplication();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // Drops what an earlier start in the same test left queued (e.g. the permission request).
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setClassName(app, launcher.activityInfo.name);
        try {
            Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
            Activity shown = waitForNext(Robolectric.buildActivity(type, launch).setup().get(), 20000);
            QueuedWork.run();
            return shown;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Idles until no request task is left, at most timeoutMs. */
    public static void settle(Context context, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            step();
            quiet = pending(context) ? 0 : quiet + 1;
        }
    }

    /** Idles until {@code from} starts another activity, then builds that one and settles it. */
    public static Activity waitForNext(Activity from, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) == null || next.getComponent() == null) {
            if (System.currentTimeMillis() > end) throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
            step();
        }
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            settle(activity, timeoutMs);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static boolean pending(Context context) {
        try {
            Field tasks = NetworkManager.class.getDeclaredField("tasks");
            tasks.setAccessible(true);
            return !((List<?>) tasks.get(NetworkManager.getInstance(context))).isEmpty();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Creates the manifest's content providers, as Android does when the app's process starts. */
    public static void installProviders() {
        Context app = RuntimeEnvironment.getApplication();
        // The Facebook SDK starts from its provider; its background calls to Facebook's hosts are held back.
        com.facebook.FacebookSdk.setExecutor(command -> { });
        try {
            for (android.content.pm.ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers)
                Robolectric.setupContentProvider(Class.forName(p.name).asSubclass(android.content.ContentProvider.class), p.authority);
        } catch (ReflectiveOperationException | android.content.pm.PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets ButterKnife's views take clicks again: a test that ends before the looper runs its re-enabling post leaves them off. */
    public static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
