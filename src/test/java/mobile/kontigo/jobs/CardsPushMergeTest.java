/*
 * Covers three flows under Robolectric: saved payment cards, push messages as Firebase delivers
 * them, and the choice between the account's cart and the device's cart at login. Customers come
 * from AccountDataTest.register with a consent list and sign in through login(), which works from
 * any screen that has a login entry. push() builds a RemoteMessage Bundle, hands it straight to
 * FirebasePushService and returns what was posted to the NotificationManager. row() lays the
 * window out so list rows exist before they are read.
 */
package mobile.kontigo.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.UUID;

import mobile.kontigo.R;
import mobile.kontigo.Screens;
import mobile.kontigo.activities.BaseActivity;
import mobile.kontigo.activities.MainActivity;
import mobile.kontigo.activities.SplashActivity;
import mobile.kontigo.data.CartManager;
import mobile.kontigo.firebase.FirebasePushService;

/** Saved payment cards, push notifications and the cart-merge choice after login. */
@RunWith(RobolectricTestRunner.class)
public class CardsPushMergeTest {

    /**
     * The password login() types for every customer this class gets from AccountDataTest.register.
     */
    private static final String PASSWORD = "Haslo123";
    /**
     * The consent list passed to AccountDataTest.register: a JSON array with one agreement, id 1,
     * marked accepted.
     */
    private static final String CONSENT = "[{\"id\":1,\"isAccepted\":true}]";

    /** The home screen asks for location; the user has granted it, so no system prompt opens. */
    @Before
    public void grantLocation() {
        // Granted on the application's shadow before each test, so it holds for every activity
        // started afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void savedCardsAreAddedListedAndRemovedOnlyAfterConfirmation() {
        // A new customer's card list starts empty.
        Activity main = login(Screens.startApp(), AccountDataTest.register(CONSENT));
        main.findViewById(R.id.paymentCards).performClick();
        Activity cards = Screens.waitForNext(main, 10000);
        assertEquals(View.VISIBLE, cards.findViewById(R.id.emptyTextView).getVisibility());

        cards.findViewById(R.id.addNewCard).performClick();
        Activity add = Screens.waitForNext(cards, 10000);
        // The card fields are reached by child position in the form: number, expiry, then CVC. The
        // expiry is MM/YY with month 12 and a year of (current year + 3) % 100, padded to two
        // digits.
        ViewGroup form = add.findViewById(R.id.newCardView);
        ((EditText) form.getChildAt(0)).setText("4111 1111 1111 1111");
        ((EditText) form.getChildAt(1)).setText(String.format("12/%02d", (java.time.Year.now().getValue() + 3) % 100));
        ((EditText) form.getChildAt(2)).setText("123");
        add.findViewById(R.id.add_card).performClick();
        // The first click leaves the card name empty, so a dialog asks for it and the screen stays
        // open.
        assertEquals("Wpisz nazwę karty", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.messageTextView)).getText().toString());
        ((EditText) add.findViewById(R.id.card_name)).setText("Moja karta");
        add.findViewById(R.id.add_card).performClick();
        Screens.settle(add, 10000);
        assertTrue(add.isFinishing());

        // The list is reopened from its own menu entry, so the row comes from a fresh load.
        cards.findViewById(R.id.paymentCards).performClick();
        cards = Screens.waitForNext(cards, 10000);
        View row = row(cards, 0);
        assertEquals("Moja karta", text(row, R.id.title));
        // Only the last four digits are shown and the rest are masked.
        assertEquals("************1111", text(row, R.id.cardNumber));

        row.findViewById(R.id.removeCard).performClick();
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling the confirmation must leave the card in place.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.settle(cards, 5000);
        assertEquals("Moja karta", text(row(cards, 0), R.id.title));

        // Confirming removes it: the empty text shows at once, and a newly opened list has no
        // items.
        row(cards, 0).findViewById(R.id.removeCard).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle(cards, 10000);
        assertEquals(View.VISIBLE, cards.findViewById(R.id.emptyTextView).getVisibility());
        cards.findViewById(R.id.paymentCards).performClick();
        cards = Screens.waitForNext(cards, 10000);
        assertEquals(0, ((RecyclerView) cards.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void pushIsHandedToTheProximitySdkAndItsNotificationOpensTheApp() {
        // One message yields two notifications: the SDK's on its own channel, titled with the
        // proxiAction subject, and the app's on channel-kontigo, with a fixed title and the
        // message body as text.
        List<Notification> shown = push("Nowa kolekcja już w sklepie");
        Notification sdk = shown.stream().filter(n -> n.getChannelId().equals("cloud.priravo.actions")).findFirst().orElseThrow();
        assertEquals("Oferta w pobliżu", sdk.extras.getString(Notification.EXTRA_TITLE));
        Notification app = shown.stream().filter(n -> n.getChannelId().equals("channel-kontigo")).findFirst().orElseThrow();
        assertEquals("Beauty Store", app.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Nowa kolekcja już w sklepie", app.extras.getString(Notification.EXTRA_TEXT));

        try {
            // send() can throw, so any failure becomes an AssertionError. The started intent is
            // read from the application's shadow because the PendingIntent is fired outside any
            // activity.
            app.contentIntent.send();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Nowa kolekcja już w sklepie", open.getStringExtra(SplashActivity.MESSAGE_CONTENT_KEY));
        // SplashActivity is built from that intent to show that it moves on to MainActivity.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, open).setup().get();
        assertTrue(Screens.waitForNext(splash, 20000) instanceof MainActivity);
    }

    @Test
    public void dataOnlyPushReachesOnlyTheProximitySdk() {
        // Without gcm.n.e and a body, only the SDK posts; the app adds nothing of its own.
        List<Notification> shown = push(null);
        assertEquals(1, shown.size());
        assertEquals("Oferta w pobliżu", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void mergeChoiceOfTheAccountCartKeepsIt() {
        Activity main = conflictAtLogin();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Koszyk na koncie", shadowOf(choice).getTitle().toString());
        assertEquals("Koszyk z konta", choice.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Tusz do rzęs Volume", onlyCartLine(main));
    }

    @Test
    public void mergeChoiceOfTheCurrentCartKeepsIt() {
        Activity main = conflictAtLogin();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Bieżący koszyk", choice.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        choice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("Pomadka matowa Czerwień", onlyCartLine(main));
    }

    /** The account's cart holds p1001 and the device's cart p1004 when the customer logs in again. */
    private static Activity conflictAtLogin() {
        String email = AccountDataTest.register(CONSENT);
        Activity main = login(Screens.startApp(), email);
        // p1001 goes into the account's cart while the customer is signed in.
        CartManager.addToCart(main, "p1001", 1, null, null);
        Screens.settle(main, 10000);
        // Logout passes through the splash screen to a guest home screen, and p1004 is then added
        // to a cart held only on the device.
        main.findViewById(R.id.logoutTextView).performClick();
        Activity guest = Screens.waitForNext(Screens.waitForNext(main, 10000), 20000);
        CartManager.addToCart(guest, "p1004", 1, null, null);
        Screens.settle(guest, 10000);
        // Earlier alerts are cleared, so the latest alert after login can only be the merge
        // choice.
        ShadowAlertDialog.reset();
        main = login(guest, email);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return main;
    }

    /**
     * Opens the cart once the choice has settled and returns the name of its single line, failing
     * unless exactly one line is left, so the cart not chosen must be gone.
     */
    private static String onlyCartLine(Activity main) {
        Screens.settle(main, 10000);
        ((BaseActivity) main).onCartClick(null);
        Activity cart = Screens.waitForNext(main, 10000);
        RecyclerView lines = cart.findViewById(R.id.contentFrameLayout).findViewById(R.id.recyclerView);
        assertEquals(1, lines.getAdapter().getItemCount());
        return text(row(cart, 0), R.id.nameTextView);
    }

    /** A push as Firebase delivers it: a notification body (if any) and the proximity SDK's data. */
    private static List<Notification> push(String body) {
        Screens.servers();
        Screens.resetSingletons();
        Bundle message = new Bundle();
        // A random message id per call keeps each message distinct.
        message.putString("google.message_id", "m-" + UUID.randomUUID());
        if (body != null) {
            // These two keys give the Bundle a notification part; without them the message carries
            // only data.
            message.putString("gcm.n.e", "1");
            message.putString("gcm.notification.body", body);
        }
        // The proxiAction JSON carries random ids and the subject that the SDK uses as its
        // notification title.
        message.putString("proxiAction", "{\"eid\":\"" + UUID.randomUUID() + "\",\"instanceUuid\":\"" + UUID.randomUUID() + "\",\"subject\":\"Oferta w pobliżu\"}");
        Robolectric.setupService(FirebasePushService.class).onMessageReceived(new RemoteMessage(message));
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private static Activity login(Activity from, String email) {
        from.findViewById(R.id.loginTextView).performClick();
        Activity login = Screens.waitForNext(from, 10000);
        ((EditText) login.findViewById(R.id.emailEditText)).setText(email);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(PASSWORD);
        login.findViewById(R.id.loginButton).performClick();
        // Returns whatever screen follows the login click, whether it started from a home screen
        // or from a guest screen.
        return Screens.waitForNext(login, 20000);
    }

    private static View row(Activity activity, int position) {
        View root = activity.getWindow().getDecorView();
        // The whole window is measured to exactly 720 by 1280 and laid out, so the RecyclerView
        // attaches rows and findViewHolderForAdapterPosition can return them instead of null.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        RecyclerView list = activity.findViewById(R.id.contentFrameLayout).findViewById(R.id.recyclerView);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
