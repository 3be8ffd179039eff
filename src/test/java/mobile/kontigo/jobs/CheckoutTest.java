/*
 * Drives the shop app's cart and checkout screens end to end under Robolectric against the
 * ShopServer and PaymentServer classes. Each test builds the cart through CartManager, then walks
 * the screens the app starts: next() waits for a given activity's start intent, builds it and
 * records its controller, and the helpers fill fields and tap views on it. The flow runs from cart
 * to login or guest, then the delivery address, delivery method, payment method and summary, and
 * finally the payment SDK screens or the PayU page. Tests that pay switch static "paid" flags on,
 * and unpaid() puts them back after each test.
 */
package mobile.kontigo.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.payu.android.front.sdk.payment_library_core_android.events.AuthorizationDetails;
import com.payu.android.front.sdk.payment_library_webview_module.web.service.WebPaymentActivity;
import pl.syvelia.paymentsmobile.dotpay.activity.PaymentActivity;
import pl.syvelia.paymentsmobile.dotpay.activity.PaymentMethodsActivity;
import pl.syvelia.paymentsmobile.dotpay.activity.WebViewProxyActivity;
import standin.PaymentServer;
import standin.ShopServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import mobile.kontigo.R;
import mobile.kontigo.fragments.BaseCartFragment;
import mobile.kontigo.Screens;
import mobile.kontigo.activities.BaseActivity;
import mobile.kontigo.activities.CartActivity;
import mobile.kontigo.activities.CartSuccessActivity;
import mobile.kontigo.activities.DeliveryMethodActivity;
import mobile.kontigo.activities.LoginOrRegisterActivity;
import mobile.kontigo.activities.OrderSummaryActivity;
import mobile.kontigo.activities.PaymentMethodActivity;
import mobile.kontigo.activities.PaymentVerificationActivity;
import mobile.kontigo.activities.SelectDeliveryAddressActivity;
import mobile.kontigo.coupon.CouponDialog;
import mobile.kontigo.data.CartManager;
import mobile.kontigo.data.PreferenceStore;

/** The cart and checkout through the app's screens against the shop stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    /**
     * The application context, whose shadow records every activity the app starts; next() and
     * started() read that queue.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Keeps the controller of each activity that next() built, keyed by the activity instance, so
     * a test can drive its lifecycle later. payWithDotpay pauses and resumes the summary this way.
     */
    private final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    /**
     * These static flags decide whether the servers and the PayU result report a payment as made.
     * Clearing them after each test keeps one test's paid state out of the next.
     */
    @After
    public void unpaid() {
        PaymentServer.paid = false;
        ShopServer.testPaymentsPaid = false;
        AuthorizationDetails.paid = false;
    }

    /** Starts the app and opens the cart holding the given products (id, quantity pairs). */
    private CartActivity cart(Object... lines) {
        // The loop below needs the main activity's context to add each product.
        Activity main = Screens.startApp();
        // The arguments alternate id and quantity, so cart("p1001", 2, "p1004", 1) adds two lines.
        // An odd count fails at lines[i + 1], and the wrong types fail their casts.
        for (int i = 0; i < lines.length; i += 2) {
            CartManager.addToCart(main, (String) lines[i], (Integer) lines[i + 1], null, null);
            // Each add is settled before the next one starts, so the adds reach the cart one after
            // another.
            Screens.settle(main, 10000);
        }
        ((BaseActivity) main).onCartClick(null);
        return next(CartActivity.class);
    }

    /** Waits for the app to start {@code screen}, skipping other starts, then builds and settles it. */
    private <T extends Activity> T next(Class<T> screen) {
        // Deadline of 20 seconds on the wall clock for the wanted screen to be started.
        long end = System.currentTimeMillis() + 20000;
        Intent intent;
        // Takes start intents off the queue one at a time and discards any for other screens.
        // Those are then gone for a later started() check. The app is only settled when the queue
        // is empty, so pending work can start more screens.
        while ((intent = shadowOf((android.app.Application) app).getNextStartedActivity()) == null
                || intent.getComponent() == null || !intent.getComponent().getClassName().equals(screen.getName())) {
            if (System.currentTimeMillis() > end) throw new AssertionError(screen.getSimpleName() + " not started");
            if (intent == null) Screens.settle(app, 100);
        }
        // setup() takes the new activity through create, start and resume, and it receives the
        // same intent the app sent.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        controllers.put(controller.get(), controller);
        Screens.settle(controller.get(), 10000);
        return controller.get();
    }

    /**
     * RecyclerView binds no view holders until it is measured and laid out. The list is therefore
     * laid out in a fixed 720 by 2000 pixel box before the row is read. If a position does not fit
     * in that box, the lookup returns null and the itemView access throws.
     */
    private static View row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Throws if no dialog has been shown yet, because get(-1) is out of range.
     */
    private static Dialog latestDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        return shown.get(shown.size() - 1);
    }

    /** The message of the dialog shown last: the app's message dialog or an alert. */
    private static String dialogText() {
        // The app's own message dialog carries messageTextView. When it is absent, this falls back
        // to the message view of a platform AlertDialog.
        TextView message = latestDialog().findViewById(R.id.messageTextView);
        return (message != null ? message : (TextView) latestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** From the cart, Buy: logs in on the login-or-guest screen and returns the cart it reopens. */
    private CartActivity logIn(CartActivity cart, String email) {
        // For a customer who is not logged in, Buy leads to the login-or-guest screen. After login
        // the app starts the cart again, which is what this method returns.
        click(cart, cart.findViewById(R.id.buyButton));
        Activity login = next(LoginOrRegisterActivity.class);
        ((TextView) login.findViewById(R.id.emailEditText)).setText(email);
        ((TextView) login.findViewById(R.id.passwordEditText)).setText("Haslo123");
        click(login, login.findViewById(R.id.loginButton));
        return next(CartActivity.class);
    }

    /** Types name, surname, street, building, post code, city and phone into the shown billing address sheet. */
    private static View fill(Activity address, String... values) {
        // The assertion fails early when the billing sheet is hidden, for example when a saved
        // address is offered instead.
        View sheet = address.findViewById(R.id.deliverySheetBillingFragmentContainer);
        assertTrue(sheet.isShown());
        int[] fields = {R.id.firstNameEditText, R.id.lastNameEditText, R.id.streetEditText, R.id.nrBuildingEditText,
                R.id.postCodeEditText, R.id.cityEditText, R.id.phoneEditText};
        // Values go to the fields in the order of the array. Fewer than seven values throw, and
        // extra values are ignored.
        for (int i = 0; i < fields.length; i++) ((TextView) sheet.findViewById(fields[i])).setText(values[i]);
        return sheet;
    }

    /** From the cart, Buy as a guest, type the address and go on. */
    private void guestAddress(CartActivity cart, String... address) {
        click(cart, cart.findViewById(R.id.buyButton));
        Activity login = next(LoginOrRegisterActivity.class);
        // The guest path skips login and goes straight to the address screen.
        click(login, login.findViewById(R.id.buyWithoutLoginButton));
        Activity screen = next(SelectDeliveryAddressActivity.class);
        fill(screen, address);
        click(screen, screen.findViewById(R.id.deliveryButton));
    }

    private Activity deliveryMethods(CartActivity cart) {
        // Every test that reaches delivery methods uses this same complete address, so the address
        // step always passes here.
        guestAddress(cart, "Jan", "Kowalski", "Prosta", "5", "00-950", "Warszawa", "600100200");
        return next(DeliveryMethodActivity.class);
    }

    /** Taps a row of a list whose adapter sets the rows' click listeners. */
    private static void pick(ListView list, int position) {
        // Builds a fresh row view through the adapter and clicks it. The ListView's item-click
        // listener is not involved, so this works only where the adapter puts the listener on the
        // row itself.
        list.getAdapter().getView(position, null, list).performClick();
    }

    /** From the delivery-method screen with a method chosen: Dalej, the payment method, Dalej, the summary. */
    private OrderSummaryActivity summary(Activity delivery, int payment) {
        // The payment argument is the row index in the payment method list. The tests use 0 for
        // payment on delivery, 1 for the payment SDK and 2 for PayU.
        click(delivery, delivery.findViewById(R.id.confirmButton));
        Activity payments = next(PaymentMethodActivity.class);
        pick(payments.findViewById(R.id.paymentMethodListView), payment);
        click(payments, payments.findViewById(R.id.confirmButton));
        return next(OrderSummaryActivity.class);
    }

    /** The screens the app started since the last check. */
    private List<String> started() {
        // Settles first so that starts still pending get recorded, then drains the queue. Each
        // call consumes what it returns, so a later call sees only newer starts.
        Screens.settle(app, 5000);
        List<String> screens = new ArrayList<>();
        for (Intent i; (i = shadowOf((android.app.Application) app).getNextStartedActivity()) != null; )
            if (i.getComponent() != null) screens.add(i.getComponent().getClassName());
        return screens;
    }

    /** Taps a view the user can see. */
    private void click(Activity screen, View view) {
        // Fails rather than tapping a view the user could not see, such as the Buy button of an
        // empty cart.
        assertTrue(view.isShown());
        view.performClick();
        Screens.settle(screen, 10000);
    }

    @Test
    public void cartShowsTheServersLinesAndChangesThem() {
        // The two lines total 89.97. One more p1001 makes 119.96, so each p1001 costs 29.99, and
        // p1004 also costs 89.97 − 2 × 29.99 = 29.99. Deleting row 0 moves the lipstick up to row
        // 0. Taking its last unit away then empties the cart and hides Buy.
        CartActivity cart = cart("p1001", 2, "p1004", 1);
        assertEquals("Tusz do rzęs Volume", text(row(cart, 0), R.id.nameTextView));
        assertEquals("2", text(row(cart, 0), R.id.countTextView));
        assertEquals("PRZEJDŹ DO KASY (89.97zł)", text(cart.findViewById(android.R.id.content), R.id.buyButton));
        click(cart, row(cart, 0).findViewById(R.id.addItemToCartButton));
        assertEquals("3", text(row(cart, 0), R.id.countTextView));
        assertEquals("PRZEJDŹ DO KASY (119.96zł)", text(cart.findViewById(android.R.id.content), R.id.buyButton));
        click(cart, row(cart, 0).findViewById(R.id.removeItemFromCartButton));
        assertEquals("2", text(row(cart, 0), R.id.countTextView));
        click(cart, row(cart, 0).findViewById(R.id.deleteImageButton));
        assertEquals("Pomadka matowa Czerwień", text(row(cart, 0), R.id.nameTextView));
        click(cart, row(cart, 0).findViewById(R.id.removeItemFromCartButton));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.emptyCartTextView).getVisibility());
        assertFalse(cart.findViewById(R.id.buyButton).isShown());
    }

    @Test
    public void couponDialogAppliesTheCustomersCouponAndTheFieldChecksCodes() throws Exception {
        // The registered customer logs in with the first consent accepted. The cart the app
        // reopens then shows a coupon offer naming WITAJ10.
        CartActivity cart = logIn(cart("p1008", 1), AccountDataTest.register("[{\"id\":1,\"isAccepted\":true}]"));
        Dialog offer = latestDialog();
        assertTrue(dialogText().contains("WITAJ10"));
        click(cart, offer.findViewById(R.id.okButton));
        assertEquals("Kupon aktywny", dialogText());
        assertEquals("WITAJ10", text(cart.findViewById(android.R.id.content), R.id.couponEditText));
        // Each code in the field gets its own server message, one for an expired code and one for
        // a used code.
        for (String[] code : new String[][]{{"ZIMA15", "Kod rabatowy wygasł."}, {"START5", "Kod rabatowy został już wykorzystany."}}) {
            ((TextView) cart.findViewById(R.id.couponEditText)).setText(code[0]);
            click(cart, cart.findViewById(R.id.useDiscountCodeButton));
            assertEquals(code[1], dialogText());
        }
        // Counts the coupon offers so far. The cart is then reopened once with the coupon marked
        // as used and once with a past expiry date. The count staying the same shows that neither
        // opening offers the coupon again.
        long offers = couponOffers();
        PreferenceStore.putBoolean(app, "coupon_is_used", true);
        ((BaseActivity) cart).onCartClick(null);
        cart = next(CartActivity.class);
        PreferenceStore.putBoolean(app, "coupon_is_used", false);
        PreferenceStore.putString(app, "coupon_expiration_date", "2020-02-29 23:59:59");
        ((BaseActivity) cart).onCartClick(null);
        next(CartActivity.class);
        assertEquals(offers, couponOffers());
    }

    private static long couponOffers() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CouponDialog).count();
    }

    @Test
    public void aCustomersNewAddressIsSavedAndOfferedAtTheNextCheckout() throws Exception {
        // A logged-in customer goes from Buy straight to the address screen. There the address is
        // typed and the save box is ticked.
        CartActivity cart = logIn(cart("p1008", 1), AccountDataTest.register("[{\"id\":1,\"isAccepted\":true}]"));
        click(cart, cart.findViewById(R.id.buyButton));
        Activity address = next(SelectDeliveryAddressActivity.class);
        View sheet = fill(address, "Jan", "Nowak", "Długa", "5", "30-001", "Kraków", "600100200");
        click(address, sheet.findViewById(R.id.saveAddressCheckBox));
        click(address, address.findViewById(R.id.deliveryButton));
        ((BaseActivity) next(DeliveryMethodActivity.class)).onCartClick(null);
        cart = next(CartActivity.class);
        click(cart, cart.findViewById(R.id.buyButton));
        address = next(SelectDeliveryAddressActivity.class);
        Spinner saved = address.findViewById(R.id.selectAddressSpinner);
        // The spinner entry joins name, street and building, post code and city, then the phone
        // after "tel.".
        assertEquals("Jan Nowak, Długa 5, 30-001 Kraków, tel. 600100200", ((TextView) saved.getSelectedView()).getText().toString());
        click(address, address.findViewById(R.id.deliveryButton));
        next(DeliveryMethodActivity.class);
    }

    @Test
    public void guestOrderWithPaymentOnDeliveryReachesTheSuccessScreen() {
        // Delivery row 0 is the courier and payment row 0 is payment on delivery. The sum is 89.97
        // for the goods plus 19.99 for the courier, which gives 109.96.
        Activity delivery = deliveryMethods(cart("p1001", 2, "p1004", 1));
        pick(delivery.findViewById(R.id.deliveryMethodListView), 0);
        OrderSummaryActivity summary = summary(delivery, 0);
        View totals = summary.findViewById(android.R.id.content);
        assertEquals("Kurier", text(totals, R.id.deliveryMethodTextView));
        assertEquals("89,97 zł", text(totals, R.id.priceBruttoTextView));
        assertEquals("109,96 zł", text(totals, R.id.sumTitleTextView));
        click(summary, summary.findViewById(R.id.buyButton));
        assertTrue(next(CartSuccessActivity.class).findViewById(R.id.returnButton).isShown());
        // Ordering empties the app's cart, so BaseCartFragment.cartCount falls to 0.
        assertEquals("the ordered cart is reset", 0, BaseCartFragment.cartCount);
    }

    @Test
    public void anEmptyRequiredAddressFieldStopsTheStep() {
        // The city, the sixth value, is empty. The address step shows its message and does not
        // start the delivery-method screen.
        guestAddress(cart("p1002", 1), "Jan", "Kowalski", "Prosta", "5", "00-950", "", "600100200");
        assertEquals("Proszę uzupełnic pole miasto", dialogText());
        assertFalse(started().contains(DeliveryMethodActivity.class.getName()));
    }

    /** Picks the suggestion with the given text, as a tap on it in the drop-down does. */
    private static void suggest(Dialog dialog, int id, String text) {
        // Scans the adapter's rows and picks the first whose text contains the given text, so the
        // rows must be TextViews. The item-click listener is called directly with position and id
        // both set to the index. No match throws.
        AutoCompleteTextView view = dialog.findViewById(id);
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            if (((TextView) view.getAdapter().getView(i, null, null)).getText().toString().contains(text)) {
                view.getOnItemClickListener().onItemClick(null, null, i, i);
                return;
            }
        }
        throw new AssertionError(text + " not offered");
    }

    /** Taps a pickup method and returns the dialog listing its points. */
    private static Dialog points(Activity delivery, int method) {
        // Tapping a pickup method opens a dialog that lists its points, and that is the latest
        // dialog.
        pick(delivery.findViewById(R.id.deliveryMethodListView), method);
        return latestDialog();
    }

    /**
     * Rebuilds the method's row view to read the point the app now shows under it.
     */
    private static String pickupInfo(Activity delivery, int position) {
        ListView list = delivery.findViewById(R.id.deliveryMethodListView);
        return text(list.getAdapter().getView(position, null, list), R.id.additionalInfoTextView);
    }

    @Test
    public void pickupPointsComeFromTheLockerStoreAndKioskLists() {
        // Delivery rows 1, 2 and 3 are the locker, kiosk and store methods. A locker is chosen by
        // town and then by code, and its row shows "town,street,(code)".
        Activity delivery = deliveryMethods(cart("p1010", 1));
        Dialog lockers = points(delivery, 1);
        suggest(lockers, R.id.selectInPostTownAutoCompleteView, "Kraków");
        suggest(lockers, R.id.selectInPostAutoCompleteView, "KRA02B");
        click(delivery, lockers.findViewById(R.id.confirmButton));
        assertEquals("Kraków,Długa 5,(KRA02B)", pickupInfo(delivery, 1));
        Dialog stores = points(delivery, 3);
        pick(stores.findViewById(R.id.storeListView), 1);
        assertEquals("Kraków Rynek", pickupInfo(delivery, 3));
        // Kiosk suggestions appear only for typed text, so each field is typed and settled before
        // a suggestion is picked. The row shows the point's address and opening hours on two
        // lines.
        Dialog kiosks = points(delivery, 2);
        ((TextView) kiosks.findViewById(R.id.ruchPlaceAutoComplete)).setText("War");
        Screens.settle(delivery, 3000);
        suggest(kiosks, R.id.ruchPlaceAutoComplete, "Warszawa");
        ((TextView) kiosks.findViewById(R.id.ruchAutoComplete)).setText("Puł");
        Screens.settle(delivery, 3000);
        suggest(kiosks, R.id.ruchAutoComplete, "Warszawa Puławska");
        click(delivery, kiosks.findViewById(R.id.confirmButton));
        assertEquals("Warszawa Puławska 15\n7:00-19:00", pickupInfo(delivery, 2));
        // The kiosk was picked last, and the summary shows that point as the shipping address.
        OrderSummaryActivity summary = summary(delivery, 0);
        assertEquals("Warszawa Puławska 15\n7:00-19:00", text(summary.findViewById(android.R.id.content), R.id.shippingTextView));
    }

    @Test
    public void aPickupMethodWithoutAChosenPointStopsTheStep() {
        // A locker town without a locker, and a kiosk dialog with nothing chosen, each keep their
        // dialog open and show a message.
        Activity delivery = deliveryMethods(cart("p1010", 1));
        Dialog lockers = points(delivery, 1);
        suggest(lockers, R.id.selectInPostTownAutoCompleteView, "Kraków");
        click(delivery, lockers.findViewById(R.id.confirmButton));
        assertEquals("Proszę wybrać paczkomat", dialogText());
        click(delivery, lockers.findViewById(R.id.closeButton));
        Dialog kiosks = points(delivery, 2);
        click(delivery, kiosks.findViewById(R.id.confirmButton));
        assertEquals("Proszę wybrać punkt paczki w ruchu", dialogText());
        click(delivery, kiosks.findViewById(R.id.closeButton));
        // With both dialogs closed and no method chosen, Dalej shows its own message and the
        // payment-method screen is not started.
        click(delivery, delivery.findViewById(R.id.confirmButton));
        assertEquals("Proszę wybrać metodę dostawy", dialogText());
        assertFalse(started().contains(PaymentMethodActivity.class.getName()));
    }

    /**
     * Buy on the summary, then pay on the payment SDK's screens (its first channel, unless the SDK
     * goes straight to the form of the channel it remembers); returns once the SDK answered.
     */
    private void payWithDotpay(OrderSummaryActivity summary, boolean channelList) {
        click(summary, summary.findViewById(R.id.buyButton));
        // On a retry the SDK may open the form of the channel it remembers, so the channel list is
        // skipped then.
        if (channelList) {
            ListView channels = next(PaymentMethodsActivity.class).findViewById(pl.syvelia.paymentsmobile.dotpay.R.id.dpsdk_channel_list);
            channels.performItemClick(null, 0, 0);
        }
        Activity form = next(PaymentActivity.class);
        click(form, form.findViewById(pl.syvelia.paymentsmobile.dotpay.R.id.dpsdk_pay));
        Activity proxy = next(WebViewProxyActivity.class);
        // Waits up to 10 seconds for the SDK's proxy screen to finish, which is when it has its
        // answer.
        for (long end = System.currentTimeMillis() + 10000; !proxy.isFinishing() && System.currentTimeMillis() < end; ) Screens.settle(app, 100);
        // Pausing and resuming the summary acts as a return to it, so it handles the SDK's answer.
        controllers.get(summary).pause().resume();
        Screens.settle(summary, 5000);
    }

    @Test
    public void dotpayUnpaidShowsThePaymentErrorAndAPaidRetryReachesSuccess() {
        Activity delivery = deliveryMethods(cart("p1003", 1));
        pick(delivery.findViewById(R.id.deliveryMethodListView), 0);
        // Payment row 1 is the payment SDK, and the summary's Buy button then reads "ZAMAWIAM I
        // PŁACĘ".
        OrderSummaryActivity summary = summary(delivery, 1);
        assertEquals("ZAMAWIAM I PŁACĘ", text(summary.findViewById(android.R.id.content), R.id.buyButton));
        payWithDotpay(summary, true);
        assertEquals("Nie udało się zrealizować płatności", dialogText());
        assertFalse(started().contains(CartSuccessActivity.class.getName()));
        // The second attempt is paid. Idling the main looper for two seconds first lets the
        // summary's pending work from the failed attempt run.
        PaymentServer.paid = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The retry passes false because the SDK now goes straight to the remembered channel's
        // form.
        payWithDotpay(summary, false);
        assertTrue(started().contains(CartSuccessActivity.class.getName()));
    }

    /** A guest's courier order paid through PayU by bank transfer: Buy, then the PayU page's answer handed back. */
    private void payWithPayU() {
        Activity delivery = deliveryMethods(cart("p1003", 1));
        pick(delivery.findViewById(R.id.deliveryMethodListView), 0);
        // Payment row 2 is PayU. The chooser widget opens an AlertDialog of methods, and its first
        // row is the bank transfer.
        OrderSummaryActivity summary = summary(delivery, 2);
        click(summary, summary.findViewById(R.id.paymentChooserWidget));
        ((AlertDialog) latestDialog()).getListView().performItemClick(null, 0, 0);
        click(summary, summary.findViewById(R.id.buyButton));
        // Buy starts the PayU page for a result. The page is built from that intent and its result
        // is handed back to the summary.
        Intent pay = shadowOf(summary).getNextStartedActivityForResult().intent;
        Activity page = Robolectric.buildActivity(WebPaymentActivity.class, pay).setup().get();
        // Drains the start queue so later started() checks see only what follows the payment.
        started();
        shadowOf(summary).receiveResult(pay, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    @Test
    public void payuUnpaidShowsThePaymentError() {
        payWithPayU();
        // Without AuthorizationDetails.paid the page's answer leads to the payment error message
        // and starts no screen.
        assertEquals(app.getString(R.string.payment_error), dialogText());
        assertEquals(List.of(), started());
    }

    @Test
    public void payuAuthorisedPaymentWaitsOnTheVerificationScreenUntilTheShopHasItPaid() {
        // An authorised PayU payment leads to the verification screen. Success is started only
        // after ShopServer reports the payment as paid, and next() polls for up to 20 seconds.
        AuthorizationDetails.paid = true;
        payWithPayU();
        next(PaymentVerificationActivity.class);
        assertFalse(started().contains(CartSuccessActivity.class.getName()));
        ShopServer.testPaymentsPaid = true;
        next(CartSuccessActivity.class);
    }
}
