/*
 * Drives the app's account screens end to end under Robolectric against the shop server whose port
 * Screens.servers() gives. Each test registers a fresh customer with post(), logs in through the
 * login screen with login(), then follows clicks from screen to screen with open(), which drains
 * earlier started activities so it returns the one its click started. shown() settles a screen and
 * returns its visible texts joined by "|", and dialogText() does the same for the latest showing
 * dialog; the assertions match against those strings. Orders and some checks go straight to the
 * server through post() instead of the screens.
 */
package mobile.kontigo.jobs;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import javax.imageio.ImageIO;

import mobile.kontigo.R;
import mobile.kontigo.Screens;
import mobile.kontigo.activities.LoginActivity;
import mobile.kontigo.data.CustomerManager;
import mobile.kontigo.data.PreferenceStore;
import mobile.kontigo.dialogs.AgreementNotificationDialog;
import mobile.kontigo.dialogs.RodoDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The account data jobs: order history, address book, profile and avatar, agreements and consents. */
@RunWith(RobolectricTestRunner.class)
public class AccountDataTest {

    /**
     * Consents given at registration: three ids, the second not accepted.
     */
    private static final String ALL = "[{\"id\":1,\"isAccepted\":true},{\"id\":2,\"isAccepted\":false},{\"id\":3,\"isAccepted\":true}]";

    @Test
    public void orderHistoryListsTheOrdersAndOpensTheirDetails() {
        String email = register(ALL);
        Activity main = login(email);
        // A new customer has no orders yet, so the history screen shows its empty text.
        assertEquals(View.VISIBLE, open(main, R.id.orderHistoryTextView).findViewById(R.id.emptyTextView).getVisibility());

        // Places an order through the API: log in for a token, create a cart, add two of one
        // product, attach a new address as billing and shipping, pick courier and cash on
        // delivery, then SetOrder returns the order number.
        String token = post("LoginV2", "email", email, "password", "Haslo123").getAsJsonObject("customer").get("token").getAsString();
        String cart = post("CreateCartV2", "sSessionToken", token).get("cart").getAsString();
        post("cart/AddProductToCart", "hashCart", cart, "hashProduct", "p1011", "qty", "2");
        String address = post("customer/AddAddress", "sSessionToken", token, "sName", "Ewa", "sLastName", "Lis", "sStreet", "Polna",
                "sNrBuilding", "3", "sPostCode", "00-950", "sCity", "Warszawa", "sPhone", "600100200").get("customer_address_id").getAsString();
        post("customer/AddAddressToCart", "hashCart", cart, "sSessionToken", token, "hashAddressBilling", address, "hashAddressShipping", address);
        post("cart/SetShippingMethodToCart", "hashCart", cart, "sMethod", "owebiashipping1_courier");
        post("cart/SetPayment", "hashCart", cart, "sMethod", "cashondelivery");
        String number = post("xmlrpc/SetOrder", "hashCart", cart).get("order").getAsString();

        Activity history = open(main, R.id.orderHistoryTextView);
        // The list row carries the number, payment name, total, then the details button text.
        assertThat(shown(history), containsString("#" + number + "|Płatność przy odbiorze|53.97 zł|Szczegóły|"));
        // The only order is child 0 of the list; its details button opens the details screen.
        Activity details = open(history, ((ViewGroup) history.findViewById(R.id.orderListView)).getChildAt(0).findViewById(R.id.orderDetailsButton));
        String text = shown(details);
        assertThat(text, containsString("#" + number + "|"));
        assertThat(text, containsString("Kurier - Dostawa pod wskazany adres"));
        assertThat(text, containsString("Płatność przy odbiorze\nZapłać przy odbiorze przesyłki."));
        assertThat(text, containsString("Adres dostawy|Ewa Lis\nPolna 3\n00-950 Warszawa\ntel. 600100200|"));
        // The line total is the quantity times the unit price: 2 * 16.99 = 33.98.
        assertThat(text, containsString("Szampon wzmacniający|2 * 16.99 zł|33.98 zł|"));
    }

    @Test
    public void addressBookAddsEditsAndDeletesAddressesWithTheirDefaults() {
        Activity list = open(login(register(ALL)), R.id.deliveryAddressTextView);
        assertThat(shown(list), containsString("Brak zapisanych adresów"));
        // The first address is saved without ticking default shipping, yet the list shows it as
        // both default billing and default shipping.
        list = saveAddress(open(list, R.id.newAddressTextView), false, "Ewa", "Lis", "Polna", "3", "", "00-950", "Warszawa", "600100200");
        assertThat(shown(list), containsString("DOMYŚLNY ADRES ZAMAWIAJĄCEGO \nDOMYŚLNY ADRES DOSTAWY|Ewa Lis\nPolna 3\n00-950 Warszawa"));
        // Ticking default shipping on the second address moves that label to it; its apartment "2"
        // shows as "Leśna 5/2", while the empty apartment of the first shows as "Polna 3".
        list = saveAddress(open(list, R.id.newAddressTextView), true, "Jan", "Lis", "Leśna", "5", "2", "30-001", "Kraków", "600100300");
        assertThat(shown(list), containsString("DOMYŚLNY ADRES ZAMAWIAJĄCEGO|Ewa Lis\nPolna 3\n00-950 Warszawa\ntel. 600100200|Edytuj|Usuń|"
                + "DOMYŚLNY ADRES DOSTAWY|Jan Lis\nLeśna 5/2\n30-001 Kraków"));

        Activity form = open(list, row(list, R.id.recyclerView, 0).findViewById(R.id.addressEditButton));
        // The edit form is prefilled; the empty apartment field gives the empty "||" slot.
        assertThat(shown(form), containsString("EDYTUJ ADRES|Zapisz|Ewa|Lis|Polna|3||00-950|Warszawa|"));
        ((EditText) form.findViewById(R.id.cityEditText)).setText("Gdańsk");
        // Saving the form returns to the list screen.
        list = open(form, R.id.saveButton);
        assertThat(shown(list), containsString("DOMYŚLNY ADRES ZAMAWIAJĄCEGO|Ewa Lis\nPolna 3\n00-950 Gdańsk"));

        // Row 1 is Jan's address; the list updates in place, so shown() reads the same screen
        // again.
        row(list, R.id.recyclerView, 1).findViewById(R.id.deleteAddressButton).performClick();
        assertThat(shown(list), not(containsString("Jan Lis")));
        // Reopening the list from the server's data confirms the delete was kept.
        assertThat(shown(open(list, R.id.deliveryAddressTextView)), not(containsString("Jan Lis")));
    }

    @Test
    public void profileShowsTheCustomerSavesChangesAndUploadsAScaledAvatar() throws IOException {
        String email = register(ALL);
        Activity profile = open(login(email), R.id.userDataTextView);
        assertThat(shown(profile), containsString("Moje dane|Ewa|Lis|" + email + "|"));

        ((EditText) profile.findViewById(R.id.lastNameEditText)).setText("Lisowska");
        // Saving with no new password is refused with a dialog; the second save, with both
        // password fields filled, succeeds.
        profile.findViewById(R.id.saveButton).performClick();
        assertEquals("Wprowadź poprawnie nowe hasło|OK|", dialogText());
        ((EditText) profile.findViewById(R.id.newPasswordEditText)).setText("Nowe1234");
        ((EditText) profile.findViewById(R.id.repeatPasswordEditText)).setText("Nowe1234");
        profile.findViewById(R.id.saveButton).performClick();
        Screens.settle(profile, 5000);
        assertEquals("Zapisano|OK|", dialogText());
        // Logging in with the new password through the API confirms both the password and the new
        // last name were stored.
        assertEquals("Lisowska", post("LoginV2", "email", email, "password", "Nowe1234").getAsJsonObject("customer").get("lastname").getAsString());

        Application app = RuntimeEnvironment.getApplication();
        // Granted so the picked image can be read.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "face.png");
        // The MediaStore row gives a file path in its DATA column; mkParent prepares it and a
        // 1000×750 PNG is written there.
        Uri photo = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (Cursor cursor = app.getContentResolver().query(photo, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
             OutputStream out = new FileOutputStream(mkParent(cursor))) {
            Bitmap bitmap = Bitmap.createBitmap(1000, 750, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF3366AA);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The avatar button starts a pick activity for a result, which the test answers with the
        // photo's URI.
        profile.findViewById(R.id.selectAvatarImageButton).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        Screens.settle(profile, 5000);
        // The uploaded avatar is fetched from the URL the customer record holds; 1000×750 must
        // come back as 500×375, half in each side with the 4:3 ratio kept.
        BufferedImage avatar = ImageIO.read(new URL(CustomerManager.getInstance(profile).getCustomer().getAvatar()));
        assertEquals(500, avatar.getWidth());
        assertEquals(375, avatar.getHeight());
    }

    @Test
    public void agreementsScreenSavesConsentsAndKeepsRequiredOnes() {
        Activity main = login(register(ALL));
        // All required consents are accepted, so no dialog shows after login.
        assertEquals("", dialogText());
        Activity agreements = open(main, R.id.agreementsTextView);
        // Two agreements are listed, the required one marked with "*"; texts lists the checkbox
        // texts before the save button.
        assertThat(shown(agreements), containsString("Zgody|* Akceptuję regulamin sklepu.|Chcę otrzymywać informacje o promocjach e-mailem.|Zapisz|"));
        CompoundButton required = row(agreements, R.id.agreementsRecyclerView, 0).findViewById(R.id.agreementsCheckBox);
        CompoundButton newsletter = row(agreements, R.id.agreementsRecyclerView, 1).findViewById(R.id.agreementsCheckBox);
        assertTrue(required.isChecked());
        assertFalse(newsletter.isChecked());

        // Unticking the required consent makes save fail with a dialog; ticking it again plus the
        // newsletter lets the save go through.
        required.performClick();
        agreements.findViewById(R.id.saveButton).performClick();
        assertEquals("Proszę zaznaczyć wszystkie wymagane zgody|OK|", dialogText());
        required.performClick();
        newsletter.performClick();
        agreements.findViewById(R.id.saveButton).performClick();
        Screens.settle(agreements, 5000);
        assertEquals("Zmiany zapisane|OK|", dialogText());

        // A fresh agreements screen loads from the server, so a still-ticked newsletter shows the
        // consent was kept.
        Activity again = open(main, R.id.agreementsTextView);
        shown(again);
        assertTrue(((CompoundButton) row(again, R.id.agreementsRecyclerView, 1).findViewById(R.id.agreementsCheckBox)).isChecked());
    }

    @Test
    public void agreementNotificationLeadsToTheLockedAgreementsThenTheInformationClause() {
        // Only consent 1 is given, so login shows the agreement notification dialog.
        Activity main = login(register("[{\"id\":1,\"isAccepted\":true}]"));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof AgreementNotificationDialog && notice.isShowing());
        // Its OK button opens the agreements screen with the side drawer locked closed until the
        // consents are saved.
        Activity agreements = open(main, notice.findViewById(R.id.okButton));
        shown(agreements);
        DrawerLayout drawer = agreements.findViewById(R.id.drawerLayout);
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.START));
        agreements.findViewById(R.id.saveButton).performClick();
        Screens.settle(agreements, 5000);
        assertEquals("Zmiany zapisane|OK|", dialogText());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.START));

        // A restart after saving shows the information clause dialog; after it is confirmed, a
        // further restart shows no dialog.
        main = restart();
        Dialog clause = ShadowDialog.getLatestDialog();
        assertTrue(clause instanceof RodoDialog && clause.isShowing());
        assertEquals("Klauzula informacyjna|Administratorem Twoich danych osobowych jest sklep. Dane przetwarzamy w celu realizacji zamówień.|Zapoznałem się|",
                texts(clause.getWindow().getDecorView()));
        clause.findViewById(R.id.confirmButton).performClick();
        Screens.settle(main, 5000);
        assertFalse(clause.isShowing());
        restart();
        assertEquals("", dialogText());
    }

    @Test
    public void aGuestHasNoAccountEntriesAndIsSentToLogin() {
        // Without login the account entries are hidden and only the login entry leads on.
        Activity main = Screens.startApp();
        for (int id : new int[] {R.id.userDataTextView, R.id.deliveryAddressTextView, R.id.orderHistoryTextView, R.id.agreementsTextView, R.id.logoutTextView})
            assertEquals(View.GONE, main.findViewById(id).getVisibility());
        assertTrue(open(main, R.id.loginTextView) instanceof LoginActivity);
    }

    /** A new customer of the shop stand-in with the given consents, password Haslo123; returns the e-mail. */
    static String register(String consents) {
        // A random UUID in the address gives each test its own new customer.
        String email = "konto-" + UUID.randomUUID() + "@example.com";
        post("xmlrpc/Register", "firstName", "Ewa", "lastName", "Lis", "email", email, "password", "Haslo123", "agreements", consents);
        return email;
    }

    /** Starts the app and logs in through its login screen. */
    static Activity login(String email) {
        // Starts the app afresh, opens its login screen, fills in the fixed password Haslo123 and
        // returns the screen the login button starts.
        Activity login = open(restart(), R.id.loginTextView);
        ((EditText) login.findViewById(R.id.emailEditText)).setText(email);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText("Haslo123");
        return open(login, R.id.loginButton);
    }

    /**
     * Drains the activities started so far and forgets earlier dialogs, so waitForNext and
     * getLatestDialog see only what this app start opens.
     */
    static Activity restart() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        ShadowDialog.reset();
        return Screens.startApp();
    }

    /**
     * Same as open(Activity, View), with the view looked up by id on the source screen.
     */
    static Activity open(Activity from, int id) {
        return open(from, from.findViewById(id));
    }

    /** Clicks the view and follows to the screen it starts (dropping system prompts queued before). */
    static Activity open(Activity from, View view) {
        while (shadowOf(from).getNextStartedActivity() != null) ;
        // The queue of started activities was emptied just before this click, so the next one
        // waited for is the screen it starts; waitForNext gets 10000 as its limit.
        view.performClick();
        return Screens.waitForNext(from, 10000);
    }

    /**
     * fields follow the order of ids: first name, last name, street, building, apartment, post
     * code, city, phone, so eight values are needed; defaultShipping clicks the checkbox once,
     * toggling it.
     */
    static Activity saveAddress(Activity form, boolean defaultShipping, String... fields) {
        int[] ids = {R.id.firstNameEditText, R.id.lastNameEditText, R.id.streetEditText, R.id.nrBuildingEditText, R.id.nrApartmentEditText,
                R.id.postCodeEditText, R.id.cityEditText, R.id.phoneEditText};
        for (int i = 0; i < ids.length; i++) ((EditText) form.findViewById(ids[i])).setText(fields[i]);
        if (defaultShipping) form.findViewById(R.id.defaultShippingAddressCheckBox).performClick();
        return open(form, R.id.saveButton);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row not laid out, so the screen must
     * have been through shown() or another layout pass first.
     */
    static View row(Activity a, int list, int position) {
        return ((RecyclerView) a.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts the screen shows, after the requests settle and a layout pass. */
    static String shown(Activity a) {
        // Settling first lets loaded data reach the views; RecyclerView only creates its rows
        // during layout, so this 1080×4000 pass is what puts row texts into the result.
        Screens.settle(a, 5000);
        View content = a.findViewById(R.id.contentFrameLayout);
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 4000);
        return texts(content);
    }

    /**
     * Depth-first over the tree: a view that is not VISIBLE adds nothing, children included, and
     * each TextView, buttons and edit fields among them, adds its text and "|". A screen with a
     * title "Zgody" and a button "Zapisz" gives "Zgody|Zapisz|".
     */
    static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        StringBuilder s = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    /**
     * Gives "" when no dialog was shown since the last reset or the latest one is hidden.
     */
    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? texts(d.getWindow().getDecorView()) : "";
    }

    /**
     * Reads the first column of the first row as a path and creates its missing parent folders so
     * a FileOutputStream can open it.
     */
    static File mkParent(Cursor cursor) {
        cursor.moveToFirst();
        File file = new File(cursor.getString(0));
        file.getParentFile().mkdirs();
        return file;
    }

    /** A form POST to the shop stand-in, as the app sends them; returns the reply's data. */
    static JsonObject post(String path, String... kv) {
        try {
            // The path becomes /api/<path>.json on the shop server's port.
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Screens.servers().getAddress().getPort() + "/api/" + path + ".json").openConnection();
            c.setDoOutput(true);
            StringBuilder body = new StringBuilder();
            // Pairs become key=value joined by "&", only values URL-encoded: ("email", "a@b",
            // "password", "x") gives "email=a%40b&password=x"; an odd count of arguments throws.
            for (int i = 0; i < kv.length; i += 2) body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            JsonObject reply = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            // Fails unless the JSON status is 200, showing the whole reply as the message; an HTTP
            // error status makes getInputStream throw and lands in the catch below.
            assertEquals(reply.toString(), 200, reply.get("status").getAsInt());
            return reply.getAsJsonObject("data");
        } catch (IOException e) {
            // Wrapped as an AssertionError so callers need no throws clause.
            throw new AssertionError(e);
        }
    }
}
