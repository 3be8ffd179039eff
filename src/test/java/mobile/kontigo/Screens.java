package mobile.kontigo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.network.library.NetworkManager;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/** Runs the main looper (and its clock) while the app's requests and animations go on. */
public final class Screens {

    private Screens() {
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
        while ((next = shadowOf(from).getNextStartedActivity()) == null) {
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
}
