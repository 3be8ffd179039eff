/*
 * Drives the app's account screens end to end under Robolectric: registration with and without a
 * loyalty card, e-mail and Facebook sign-in, password recovery, logout, and the form checks these
 * paths depend on. Each test starts from start(), moves between screens by clicking views and
 * treating what Screens.waitForNext returns as the screen that was opened, and reads each
 * MessageDialog through dialogText() before closing it with ok(). Addresses from freshEmail()
 * differ on every call, so each registration is new, while the shared PASSWORD lets register() and
 * login() work as a pair. The state checked after each step is held in PreferenceStore,
 * CustomerManager and the agreements database.
 */
package mobile.kontigo.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.EAN13Reader;

import java.lang.reflect.Constructor;

import mobile.kontigo.R;
import mobile.kontigo.Screens;
import mobile.kontigo.activities.BaseActivity;
import mobile.kontigo.activities.LoginActivity;
import mobile.kontigo.activities.SplashActivity;
import mobile.kontigo.data.CustomerManager;
import mobile.kontigo.data.PreferenceStore;
import mobile.kontigo.dialogs.MessageDialog;
import mobile.kontigo.fragments.LoginFragment;
import mobile.kontigo.loyalty_card.AssignLoyaltyCardActivity;
import mobile.kontigo.loyalty_card.LoyaltyCardActivity;
import mobile.kontigo.repository.local.AgreementsDatabase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The valid password that register() types and login() later repeats; registerFormChecks shows
     * a shorter one being refused.
     */
    private static final String PASSWORD = "Tajne1234";

    @Test
    public void registerWithoutCardThenLoginByEmail() throws Exception {
        Activity main = start();
        // The guest token and cart hash are read before registering, so the end of the test can
        // show that login replaces the token while the guest's cart hash survives under both cart
        // keys.
        String guestToken = PreferenceStore.getString(main, "sSessionToken", "");
        String guestCart = PreferenceStore.getString(main, "cart_hash", "");

        String email = freshEmail();
        Activity form = register(openLogin(main), email, false);
        // Without the card switch, registering shows a dialog; only after ok() does the form hand
        // over to the login screen and finish itself.
        assertTrue(dialogText().startsWith("Konto zostało zarejestrowane!"));
        ok();
        Activity login = Screens.waitForNext(form, 10000);
        assertTrue(login instanceof LoginActivity);
        assertTrue(form.isFinishing());

        type(login, R.id.emailEditText, email);
        // A wrong password is tried first: the error dialog must appear and no customer may be
        // stored, before the right password goes in.
        type(login, R.id.passwordEditText, "Zle12345");
        login.findViewById(R.id.loginButton).performClick();
        Screens.settle(login, 10000);
        assertEquals("Nie udało się zalogować. Nieprawidłowy adres e-mail lub hasło.", dialogText().trim());
        assertFalse(CustomerManager.getInstance(login).hasCustomer());
        ok();

        Activity home = login(login, email);
        String token = PreferenceStore.getString(home, "sSessionToken", "");
        // Login must swap the guest token for a new one, while cart_hash and magento_cart_hash
        // both keep the guest's value, so a cart built as a guest is carried into the account.
        assertNotEquals(guestToken, token);
        assertEquals(email, CustomerManager.getInstance(home).getCustomer().getEmail());
        assertEquals("Ola Kos", menuName(home));
        assertEquals(guestCart, PreferenceStore.getString(home, "cart_hash", ""));
        assertEquals(guestCart, PreferenceStore.getString(home, "magento_cart_hash", ""));
    }

    @Test
    public void facebookLogin() throws Exception {
        Activity login = openLogin(start());
        login.findViewById(R.id.loginFacebookButton).performClick();
        // The button only starts the SDK's own activity; the test checks that intent and then
        // drives the rest of the sign-in without it.
        Intent sdk = shadowOf(login).getNextStartedActivity();
        assertEquals("com.facebook.FacebookActivity", sdk.getComponent().getClassName());

        // Facebook's sign-in service can't be had: its Graph "me" answer is handed to the screen's callback.
        String email = freshEmail();
        // The id includes nanoTime so each run presents a new profile, and the e-mail comes from
        // freshEmail() so it can be matched against the stored customer below.
        JSONObject me = new JSONObject().put("id", "fb" + System.nanoTime()).put("email", email).put("name", "Ewa Lis");
        LoginFragment fragment = (LoginFragment) ((BaseActivity) login).getSupportFragmentManager().findFragmentById(R.id.contentFrameLayout);
        // The callback class is reached by reflection with setAccessible rather than referenced
        // directly; its constructor takes the LoginFragment, and onCompleted then gets a
        // GraphResponse whose JSON body is the profile built above.
        Constructor<?> callback = Class.forName("mobile.kontigo.fragments.FacebookRequestCallback").getDeclaredConstructor(LoginFragment.class);
        callback.setAccessible(true);
        ((GraphRequest.Callback) callback.newInstance(fragment)).onCompleted(new GraphResponse(null, null, me.toString(), me));

        Activity home = Screens.waitForNext(login, 10000);
        assertEquals(email, CustomerManager.getInstance(home).getCustomer().getEmail());
        assertEquals("Ewa Lis", menuName(home));
        // A signed-in customer sees the loyalty card entry, which
        // guestIsSentToLoginFromAccountEntries shows hidden for a guest.
        assertEquals(View.VISIBLE, home.findViewById(R.id.loyalityCardLayout).getVisibility());
    }

    @Test
    public void registerWithCardAssignsCard() throws Exception {
        String email = freshEmail();
        Activity form = register(openLogin(start()), email, true);
        // With the card switch on, the next screen is the card form and the registration dialog
        // sits above it, so the activity is fetched before the dialog is read.
        Activity card = Screens.waitForNext(form, 10000);
        assertTrue(card instanceof AssignLoyaltyCardActivity);
        assertTrue(dialogText().startsWith("Konto zostało zarejestrowane!"));
        ok();
        // The card form arrives prefilled from registration, except the password field, which
        // stays empty and is typed by fillCard.
        assertEquals("Ola", text(card, R.id.firstNameEditText));
        assertEquals(email, text(card, R.id.emailEditText));
        assertEquals("", text(card, R.id.passwordEditText));
        fillCard(card);
        card.findViewById(R.id.assignCardButton).performClick();
        Screens.settle(card, 10000);
        assertTrue(dialogText().startsWith("Twoja Karta #Kontigo"));
        ok();
        // Dismissing the confirmation dialog is what closes the card form.
        assertTrue(card.isFinishing());

        // Under the card form is the login screen; the card comes with the customer.
        Activity home = login(Screens.waitForNext(form, 10000), email);
        // 13 characters is the length of an EAN-13 code, the same format
        // loyaltyCardFromToolbarShownAsBarcode decodes from the image.
        assertEquals(13, CustomerManager.getInstance(home).getCustomer().getLoyaltyCardNumber().length());
    }

    @Test
    public void loyaltyCardFromToolbarShownAsBarcode() throws Exception {
        Activity home = loginFresh();
        ((BaseActivity) home).onLoyaltyCardClick(null);
        // Before any card exists, the toolbar's card entry leads to the assign form, not to the
        // card view.
        Activity card = Screens.waitForNext(home, 10000);
        assertTrue(card instanceof AssignLoyaltyCardActivity);
        fillCard(card);
        card.findViewById(R.id.assignCardButton).performClick();
        Screens.settle(card, 10000);
        ok();
        // After assignment this flow restarts at the splash screen instead of going back, and the
        // customer object now holds a 13-character number.
        Activity splash = Screens.waitForNext(card, 10000);
        assertTrue(splash instanceof SplashActivity);
        String number = CustomerManager.getInstance(home).getCustomer().getLoyaltyCardNumber();
        assertEquals(13, number.length());

        ((BaseActivity) home).onLoyaltyCardClick(null);
        // The same entry clicked again, now that a card exists, opens LoyaltyCardActivity instead.
        Activity shown = Screens.waitForNext(home, 10000);
        assertTrue(shown instanceof LoyaltyCardActivity);
        assertEquals(number, text(shown, R.id.kontigoCartCodeTextView));
        ImageView code = shown.findViewById(R.id.loyaltyCodeImageView);
        code.requestLayout(); // a device lays a new window out more than once; Robolectric once
        // The drawable can appear only after a later layout pass, so the loop settles in 100 ms
        // steps until one is set or 10 seconds pass; if it is still null, the next line throws.
        for (long end = System.currentTimeMillis() + 10000; code.getDrawable() == null && System.currentTimeMillis() < end; ) Screens.settle(shown, 100);
        Bitmap barcode = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // The bitmap is copied into an int array with its width as the row stride, the layout
        // RGBLuminanceSource reads, and HybridBinarizer turns it into black and white for the
        // reader.
        int[] pixels = new int[barcode.getWidth() * barcode.getHeight()];
        barcode.getPixels(pixels, 0, barcode.getWidth(), 0, 0, barcode.getWidth(), barcode.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(barcode.getWidth(), barcode.getHeight(), pixels)));
        // ZXing decodes the pixels as EAN-13, and the text must equal the stored number, so the
        // image has to encode the card and not just show some picture.
        assertEquals(number, new EAN13Reader().decode(image).getText());
    }

    @Test
    public void passwordRestore() {
        Activity login = openLogin(start());
        login.findViewById(R.id.passwordRecoveryTextView).performClick();
        Activity restore = Screens.waitForNext(login, 10000);
        // An incomplete address is rejected with a toast, which is read right after the click with
        // no settling in between.
        type(restore, R.id.emailEditText, "anna@");
        restore.findViewById(R.id.passwordRecoveryButton).performClick();
        assertEquals("Proszę podać adres email", ShadowToast.getTextOfLatestToast());
        Screens.settle(restore, 1000);
        // A well-formed address with no account gets a not-found dialog, and the screen stays open
        // for another try.
        type(restore, R.id.emailEditText, "nikt@example.com");
        restore.findViewById(R.id.passwordRecoveryButton).performClick();
        Screens.settle(restore, 10000);
        assertEquals("Nie znaleziono konta z adresem nikt@example.com.", dialogText());
        ok();
        // The server knows this address (registerFormChecks meets it as already taken); success
        // shows the mail-sent dialog and, once it is dismissed, the screen finishes.
        type(restore, R.id.emailEditText, "anna@example.com");
        restore.findViewById(R.id.passwordRecoveryButton).performClick();
        Screens.settle(restore, 10000);
        assertEquals("Na podany adres e-mail została wysłana wiadomość z instrukcją odzyskiwania hasła", dialogText());
        ok();
        assertTrue(restore.isFinishing());
    }

    @Test
    public void logoutClearsCustomerAndRestartsAtSplash() {
        Activity home = loginFresh();
        AgreementsDatabase agreements = AgreementsDatabase.getInstance(home);
        // A fresh customer has pending agreements after registration; logout must clear them along
        // with the customer and the token.
        assertFalse(agreements.agreementDao().findPendingCustomerAgreements().isEmpty());
        ((BaseActivity) home).onOpenMenuClick(null);
        // The menu is opened and settled first, because the logout entry is part of it.
        Screens.settle(home, 2000);
        home.findViewById(R.id.logoutTextView).performClick();
        assertFalse(CustomerManager.getInstance(home).hasCustomer());
        // The default "x" would be returned for a missing key, so this passes only if logout
        // leaves the token stored as empty.
        assertEquals("", PreferenceStore.getString(home, "sSessionToken", "x"));
        assertTrue(agreements.agreementDao().findPendingCustomerAgreements().isEmpty());
        assertTrue(home.isFinishing());
        Activity splash = Screens.waitForNext(home, 10000);
        assertTrue(splash instanceof SplashActivity);
        // Logout finishes home and starts the splash screen, which then moves on to a guest home
        // screen whose login entry is visible again and whose token begins with g.
        Activity guest = Screens.waitForNext(splash, 20000);
        assertEquals(View.VISIBLE, guest.findViewById(R.id.loginTextView).getVisibility());
        assertTrue(PreferenceStore.getString(guest, "sSessionToken", "").startsWith("g"));
    }

    // ---- rules the jobs rest on

    @Test
    public void guestIsSentToLoginFromAccountEntries() {
        Activity main = start();
        // For a guest, the user data line, the logout entry and the loyalty card layout are all
        // hidden, and the favourites action leads to LoginActivity instead of a list.
        assertEquals(View.GONE, main.findViewById(R.id.userDataTextView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.logoutTextView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.loyalityCardLayout).getVisibility());
        ((BaseActivity) main).onFavoritesClick(null);
        assertTrue(Screens.waitForNext(main, 10000) instanceof LoginActivity);
        // The login entry on the same home screen leads to LoginActivity as well.
        assertTrue(openLogin(main) instanceof LoginActivity);
    }

    @Test
    public void registerFormChecks() {
        Activity login = openLogin(start());
        login.findViewById(R.id.registerTextView).performClick();
        Activity form = Screens.waitForNext(login, 10000);
        // Each row holds first name, last name, e-mail, password and the dialog text expected. The
        // rows run in order against one open form, each correcting the previous error and breaking
        // a single field. Row 0 sends everything empty with no agreement ticked, so the agreements
        // check comes first; the last row is valid locally but uses an address the server already
        // has, so only the server's answer rejects it.
        String[][] cases = {
                {"", "", "", "", "Proszę zaznaczyć wszystkie wymagane zgody"},
                {"", "Kos", "ola@example.com", PASSWORD, "Proszę podać imię"},
                {"Ola", "", "ola@example.com", PASSWORD, "Proszę podać nazwisko"},
                {"Ola", "Kos", "ola@example.com", "Krotkie", "Proszę podać hasło (minimum 8 znaków)"},
                {"Ola", "Kos", "ola@example", PASSWORD, "Proszę podać prawidłowy adress email"},
                {"Ola", "Kos", "anna@example.com", PASSWORD, "Rejestracja nie powiodła się. - Konto z tym adresem e-mail już istnieje."}};
        for (int i = 0; i < cases.length; i++) {
            String[] c = cases[i];
            // Mandatory agreements are ticked once, just before row 1, so that row and every later
            // one reach the field checks instead of the agreements check.
            if (i == 1) tickAgreements(form, true);
            type(form, R.id.firstNameEditText, c[0]);
            type(form, R.id.lastNameEditText, c[1]);
            type(form, R.id.emailEditText, c[2]);
            type(form, R.id.passwordEditText, c[3]);
            form.findViewById(R.id.registerButton).performClick();
            Screens.settle(form, 10000);
            assertEquals(c[4], dialogText());
            ok();
        }
        // No row succeeds, so the form must still be open.
        assertFalse(form.isFinishing());
    }

    @Test
    public void loyaltyFormChecks() {
        Activity form = register(openLogin(start()), freshEmail(), true);
        Activity card = Screens.waitForNext(form, 10000);
        // Dismisses the registration dialog that lies over the card form.
        ok();
        fillCard(card);
        EditText postCode = card.findViewById(R.id.postCodeEditText);
        // Five digits appended one at a time come out as 12-345, so the field inserts the dash as
        // it is typed.
        assertEquals("12-345", postCode.getText().toString());
        EditText birthDate = card.findViewById(R.id.birthDateEditText);
        birthDate.setText("");
        // The digits are appended one by one rather than set at once, so the date field's
        // per-keystroke formatting can add the dashes, giving 1990-05-12.
        for (char c : "19900512".toCharArray()) birthDate.append(String.valueOf(c));
        assertEquals("1990-05-12", birthDate.getText().toString());
        // Each row holds a view id as a string, a bad value and the expected dialog. The loop
        // breaks one field at a time and puts its good value back afterwards, so every row fails
        // on that field alone; 1990-02-30 is a date that cannot exist, and 1234 is one digit short
        // of a post code.
        String[][] cases = {
                {R.id.emailEditText + "", "ola@", "Proszę podać prawidłowy adres email"},
                {R.id.phoneNumberEditText + "", "5012345", "Proszę podać prawidłowy numer telefonu"},
                {R.id.birthDateEditText + "", "1990-02-30", "Proszę podać datę urodzin"},
                {R.id.postCodeEditText + "", "1234", "Nie udało się założyć karty.\nPopraw dane formularza.\nPostCode musi mieć postać 00-000"}};
        for (String[] c : cases) {
            // The ids were turned into strings to fit the String[][] table and are parsed back
            // here.
            EditText field = card.findViewById(Integer.parseInt(c[0]));
            String good = field.getText().toString();
            field.setText(c[1]);
            card.findViewById(R.id.assignCardButton).performClick();
            Screens.settle(card, 10000);
            assertEquals(c[2], dialogText());
            ok();
            field.setText(good);
        }
        // No row succeeds, so the card form stays open.
        assertFalse(card.isFinishing());
    }

    // ---- helpers

    private static Activity start() {
        Activity main = Screens.startApp();
        // Activities the home screen started, such as its permission request, are drained from the
        // shadow's queue, so later reads of that queue see only what the test itself triggers.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drops the permission request the home screen made
        }
        return main;
    }

    private static Activity openLogin(Activity main) {
        main.findViewById(R.id.loginTextView).performClick();
        return Screens.waitForNext(main, 10000);
    }

    private static String freshEmail() {
        // nanoTime gives each call a different local part, so every registration uses an address
        // that is new to the server.
        return "u" + System.nanoTime() + "@example.com";
    }

    /** Fills the register form with every agreement ticked and sends it. */
    private static Activity register(Activity login, String email, boolean card) {
        login.findViewById(R.id.registerTextView).performClick();
        Activity form = Screens.waitForNext(login, 10000);
        type(form, R.id.firstNameEditText, "Ola");
        type(form, R.id.lastNameEditText, "Kos");
        type(form, R.id.emailEditText, email);
        type(form, R.id.passwordEditText, PASSWORD);
        // The card switch is clicked only when asked, and that is what makes registration continue
        // to the card form.
        if (card) form.findViewById(R.id.loyaltyCardSwitch).performClick();
        tickAgreements(form, false);
        form.findViewById(R.id.registerButton).performClick();
        Screens.settle(form, 10000);
        return form;
    }

    /**
     * Clicks each agreement row, or with mandatoryOnly only those whose text starts with an
     * asterisk. The list is measured and laid out to 1000 by 2000 before each row, because
     * findViewHolderForAdapterPosition returns holders only for rows that layout has attached; a
     * row outside that area would come back null.
     */
    private static void tickAgreements(Activity form, boolean mandatoryOnly) {
        RecyclerView list = form.findViewById(R.id.agreementsRecyclerView);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            TextView box = (TextView) list.findViewHolderForAdapterPosition(i).itemView;
            if (!mandatoryOnly || box.getText().toString().startsWith("*")) box.performClick();
        }
    }

    /**
     * Types the e-mail with the shared PASSWORD and returns the screen that follows the login
     * click.
     */
    private static Activity login(Activity login, String email) {
        type(login, R.id.emailEditText, email);
        type(login, R.id.passwordEditText, PASSWORD);
        login.findViewById(R.id.loginButton).performClick();
        return Screens.waitForNext(login, 10000);
    }

    /** A customer registered without a card and logged in by e-mail, on the home screen. */
    private static Activity loginFresh() {
        String email = freshEmail();
        Activity form = register(openLogin(start()), email, false);
        // Dismissing the registration dialog is what lets the form hand over to the login screen.
        ok();
        return login(Screens.waitForNext(form, 10000), email);
    }

    /**
     * Fills what the card form needs beyond the prefilled name and e-mail. The post code is
     * appended digit by digit so the field formats it as 12-345, and each checkbox is clicked
     * once.
     */
    private static void fillCard(Activity card) {
        type(card, R.id.phoneNumberEditText, "501234567");
        type(card, R.id.passwordEditText, "haslo1234");
        type(card, R.id.birthDateEditText, "1990-05-12");
        EditText postCode = card.findViewById(R.id.postCodeEditText);
        for (char c : "12345".toCharArray()) postCode.append(String.valueOf(c));
        type(card, R.id.cityEditText, "Kraków");
        card.findViewById(R.id.termCheckBox).performClick();
        card.findViewById(R.id.marketingCheckBox).performClick();
    }

    private static String menuName(Activity activity) {
        // The name is read from the view of the fragment held in menuFrameLayout.
        View menu = ((BaseActivity) activity).getSupportFragmentManager().findFragmentById(R.id.menuFrameLayout).getView();
        return ((TextView) menu.findViewById(R.id.nameTextView)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The message of the message dialog on top. */
    private static String dialogText() {
        Dialog dialog = top();
        // Returns null when no message dialog is showing; callers that call startsWith on the
        // result then throw instead of failing an assertion.
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.messageTextView)).getText().toString();
    }

    private static void ok() {
        // Assumes a message dialog is showing; with none, top() returns null and this throws.
        top().findViewById(R.id.okButton).performClick();
    }

    /**
     * Walks the shown dialogs from newest to oldest and returns the first MessageDialog still
     * showing, so dismissed dialogs and other dialog types are skipped.
     */
    private static Dialog top() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof MessageDialog && shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }
}
