/*
 * Drives the app from launch through Screens. Most tests call startApp to reach MainActivity and
 * then check banners, product and menu texts or the cart badge. One test points the server
 * property at a closed loopback port to force the splash's retry path. Two tests log in through
 * NetworkManager and start again, checking stored consents and the expired-session dialog. The
 * singleton reset and the draining of started activities are what let a second start within one
 * test begin fresh.
 */
package mobile.kontigo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.network.library.BackgroundTask;
import com.network.library.NetworkManager;

import mobile.kontigo.activities.MainActivity;
import mobile.kontigo.activities.SplashActivity;
import mobile.kontigo.api.LoginRequest;
import mobile.kontigo.data.PreferenceStore;
import mobile.kontigo.dialogs.MessageDialog;
import mobile.kontigo.repository.local.AgreementsDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import standin.StandInServers;
import standin.shop.Catalog;

/** The start: application, splash start-up and the home screen with its menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsBannersProductsAndMenuCategories() {
        Activity main = Screens.startApp();
        assertTrue(main instanceof MainActivity);
        // The banner pager must hold exactly two pages.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.promotionViewPager)).getAdapter().getCount());
        // containsAll makes the check independent of order and of any other texts on screen.
        assertTrue(texts(main.findViewById(R.id.contentFrameLayout)).containsAll(List.of("Tusz do rzęs Volume", "Paleta cieni Nude")));
        assertTrue(texts(main.findViewById(R.id.menuFrameLayout)).containsAll(List.of("Makijaż", "Pielęgnacja", "Włosy", "Promocje")));
    }

    @Test
    public void cartBadgeCountsTheCartAndNotTheFavourites() {
        Activity main = Screens.startApp();
        RecyclerView products = main.findViewById(R.id.recyclerView);
        // Position 0 must already be laid out when startApp returns, because
        // findViewHolderForAdapterPosition returns null otherwise.
        products.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.addToCartButton).performClick();
        // settle returns once the request queue has been found empty on three steps in a row, or
        // after 10 s.
        Screens.settle(main, 10000);
        assertEquals("1", ((TextView) main.findViewById(R.id.cartCountTextView)).getText().toString());
        // The favourites badge stays GONE, which shows that the click changed only the cart count.
        assertEquals(View.GONE, main.findViewById(R.id.favoritesCountTextView).getVisibility());
    }

    @Test
    public void unreachableServerShowsRetryAndRetrySucceedsOnceUp() throws Exception {
        Screens.servers();
        Screens.resetSingletons();
        String server = System.getProperty(StandInServers.SERVER_PROPERTY);
        Activity splash;
        // Binding to port 0 yields a free port. Closing the socket when the try block ends leaves
        // a port with no listener, so the splash's requests fail.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty(StandInServers.SERVER_PROPERTY, "http://127.0.0.1:" + closed.getLocalPort());
        }
        // The property is restored in finally, so the retry below and later tests reach the
        // working server even if building the splash throws.
        try {
            splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // The longer 30 s timeout leaves time for the failing requests to finish.
            Screens.settle(splash, 30000);
        } finally {
            System.setProperty(StandInServers.SERVER_PROPERTY, server);
        }
        assertEquals(View.VISIBLE, splash.findViewById(R.id.mainRetryLayout).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.retryLayout).getVisibility());
        // The retry runs only after the property has been restored, so it must succeed and lead to
        // MainActivity.
        splash.findViewById(R.id.retryButton).performClick();
        assertTrue(Screens.waitForNext(splash, 20000) instanceof MainActivity);
    }

    @Test
    public void storedCustomersStartRunsConsentsRequest() {
        // The first start has no logged-in customer, so no agreement rows exist. After the login,
        // the second start must store one row per agreement in Catalog.
        login(Screens.startApp());
        assertEquals(0, customerAgreements());
        Screens.startApp();
        assertEquals(Catalog.AGREEMENTS.size(), customerAgreements());
    }

    @Test
    public void expiredSessionGivesItsDialogThenTheStartGoesOn() {
        Activity main = Screens.startApp();
        login(main);
        // Overwrites the stored session token so the next start sees an expired session.
        PreferenceStore.putString(main, "sSessionToken", "expired");
        Screens.resetSingletons();
        dropStartedActivities();
        // The splash is built directly rather than through startApp, so the test can answer the
        // dialog before waiting for the next screen.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Screens.settle(splash, 20000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MessageDialog && dialog.isShowing());
        assertEquals("Sesja wygasła. Zaloguj się ponownie.", ((TextView) dialog.findViewById(R.id.messageTextView)).getText().toString());
        dialog.findViewById(R.id.okButton).performClick();
        assertTrue(Screens.waitForNext(splash, 20000) instanceof MainActivity);
    }

    private static void login(Activity activity) {
        // Queues the login on the app's own NetworkManager, so settle's pending check counts it
        // until it finishes.
        BackgroundTask task = NetworkManager.getInstance(activity.getApplicationContext()).createTask(activity, false);
        task.addRequest(new LoginRequest("anna@example.com", "Haslo123"));
        // The task runs on its own single-thread executor, while settle steps the main looper
        // until the queue stays empty.
        task.executeOnExecutor(Executors.newSingleThreadExecutor());
        Screens.settle(activity, 10000);
    }

    /** The screens left behind asked for more (e.g. the location permission); the restart starts clean. */
    private static void dropStartedActivities() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    private static int customerAgreements() {
        // try-with-resources closes the cursor. COUNT(*) always returns exactly one row, so
        // moveToFirst lands on it.
        try (Cursor c = AgreementsDatabase.getInstance(RuntimeEnvironment.getApplication()).query("SELECT COUNT(*) FROM CustomerAgreementEntity", null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /**
     * Collects the text of the view and all its descendants in pre-order. Unlike
     * AppLauncher.print, it includes invisible views and empty texts.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
