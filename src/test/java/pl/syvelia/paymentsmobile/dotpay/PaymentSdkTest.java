/*
 * Drives the payment SDK under Robolectric against a local HTTP server whose handlers
 * PaymentServer registers. setUp configures the SDK the way the app does and gives it a bare host
 * activity. Each test then starts a payment, a card registration or a query through the
 * PaymentManager singleton. open() builds each screen the SDK starts, and await() polls the
 * Results callback until the SDK answers. The server is started once and shared by all tests of
 * the class.
 */
package pl.syvelia.paymentsmobile.dotpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import pl.syvelia.paymentsmobile.dotpay.communication.DotPayInvoker;
import pl.syvelia.paymentsmobile.dotpay.enums.StateType;
import pl.syvelia.paymentsmobile.dotpay.events.CardRegisteredCallback;
import pl.syvelia.paymentsmobile.dotpay.events.PaymentEndedEventArgs;
import pl.syvelia.paymentsmobile.dotpay.events.PaymentManagerCallback;
import pl.syvelia.paymentsmobile.dotpay.exeptions.NotFoundDefaultPaymentCardException;
import pl.syvelia.paymentsmobile.dotpay.managers.PaymentManager;
import pl.syvelia.paymentsmobile.dotpay.model.Json.CreditCardInfo;
import pl.syvelia.paymentsmobile.dotpay.model.Json.Language;
import pl.syvelia.paymentsmobile.dotpay.model.Json.PaymentResult;
import pl.syvelia.paymentsmobile.dotpay.model.PaymentCardData;
import pl.syvelia.paymentsmobile.dotpay.model.PaymentCardInfo;
import pl.syvelia.paymentsmobile.dotpay.model.PaymentInformation;
import pl.syvelia.paymentsmobile.dotpay.model.ProcessResult;
import pl.syvelia.paymentsmobile.dotpay.service.SyncService;
import pl.syvelia.paymentsmobile.dotpay.utils.PaymentCardValidator;
import standin.PaymentServer;

@RunWith(RobolectricTestRunner.class)
public class PaymentSdkTest {
    /**
     * The merchant id used for orders, card registration and channel queries alike.
     */
    private static final String MERCHANT = "700001";
    /**
     * Static so that one server, bound on port 0 to a free port, serves every test.
     */
    private static HttpServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * PaymentManager is a singleton, so its callback is set again in each setUp.
     */
    private final PaymentManager manager = PaymentManager.getInstance();
    private final Results results = new Results();
    private Activity host;

    /** What the SDK hands back to its host. */
    static class Results implements PaymentManagerCallback, CardRegisteredCallback {
        PaymentEndedEventArgs success, failure;
        PaymentCardInfo card;

        public void onPaymentSuccess(PaymentEndedEventArgs args) { success = args; }
        public void onPaymentFailure(PaymentEndedEventArgs args) { failure = args; }
        public void onSuccess(PaymentCardInfo paymentCardInfo) { card = paymentCardInfo; }
        public void onFailure(String errorCode) { }
    }

    @Before
    public void setUp() throws Exception {
        // Only the first test creates and starts the server. Later tests reuse it and its port.
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            PaymentServer.register(server);
            server.start();
        }
        System.setProperty("kontigo.server", "http://127.0.0.1:" + server.getAddress().getPort());
        DotPayInvoker.reset();
        // As the app does: KontigoApplication, then DotpayManager's configuration.
        AppSDK.initialize(app);
        manager.setApplicationVersion("Release version");
        Configuration.setToolBarBackgroundColor(android.R.color.black);
        manager.setPaymentManagerCallback(results);
        // A bare activity that the SDK starts its screens from.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static PaymentInformation order() {
        PaymentInformation order = new PaymentInformation(MERCHANT, 49.99, "Zamówienie", "PLN");
        // The control value carries nanoTime, so each order built here has its own control value.
        order.setControl("17_" + System.nanoTime());
        order.setUrlc("http://127.0.0.1/payment/callback");
        return order;
    }

    /**
     * Polls up to 500 times, each time idling the main looper and then sleeping 10 ms, which gives
     * roughly five seconds plus idle time. Null and Boolean.FALSE both count as not ready, so a
     * Supplier of Boolean also works.
     */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    private Intent started(Class<?> screen) throws InterruptedException {
        Intent intent = await(() -> shadowOf(app).getNextStartedActivity());
        // The next start must be the wanted screen. Any other screen fails the test instead of
        // being skipped.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private <A extends Activity> A open(Class<A> screen) throws InterruptedException {
        return Robolectric.buildActivity(screen, started(screen)).setup().get();
    }

    private PaymentCardInfo registerCard() throws InterruptedException {
        manager.registerPaymentCard(host, MERCHANT, "jan@example.com", "PLN", "pl",
                new PaymentCardData("4111111111111111", "12", "2030", "123"), results);
        // The SDK's proxy screen carries out the registration, so it has to be built before the
        // card callback arrives.
        open(pl.syvelia.paymentsmobile.dotpay.activity.WebViewProxyActivity.class);
        return await(() -> results.card);
    }

    private PaymentResult payThroughTheChannelList() throws InterruptedException {
        manager.initialize(host, order());
        ListView channels = open(pl.syvelia.paymentsmobile.dotpay.activity.PaymentMethodsActivity.class)
                .findViewById(R.id.dpsdk_channel_list);
        // The first channel in the list is the one the server names first.
        assertEquals("Przelew z banku A", channels.getItemAtPosition(0).toString());
        channels.performItemClick(null, 0, 0);
        open(pl.syvelia.paymentsmobile.dotpay.activity.PaymentActivity.class).findViewById(R.id.dpsdk_pay).performClick();
        open(pl.syvelia.paymentsmobile.dotpay.activity.WebViewProxyActivity.class);
        // A rejected payment also arrives through onPaymentSuccess, so success is the field
        // awaited.
        return await(() -> results.success).getPaymentResult();
    }

    @Test
    public void channelPaymentGoesThroughTheChannelListAndTheFormAndEndsRejected() throws Exception {
        PaymentResult result = payThroughTheChannelList();
        assertEquals(StateType.REJECTED, result.getStateType());
        assertEquals("1", result.getChannel_id());
        // The payment is also stored: the first entry of the transaction list holds the same
        // rejected state.
        assertEquals(StateType.REJECTED, manager.loadTransactionList().get(0).getStateType());
    }

    @Test
    public void cardRegistrationStoresTheCard() throws Exception {
        PaymentCardInfo card = registerCard();
        assertEquals("**** 1111", card.toString());
        assertEquals(card.getPaymentCardId(), manager.getPaymentCardList().get(0).getPaymentCardId());
    }

    @Test
    public void oneClickPaymentRefusesAnInvalidCvvThenPaysWithTheDefaultCard() throws Exception {
        // One-click pays with the default card, so the registered card is made the default first.
        manager.setDefaultPaymentCard(registerCard().getPaymentCardId());
        manager.setOneClickEnabled(true);
        manager.oneClickPayment(host, order());
        Dialog dialog = await(ShadowDialog::getLatestDialog);
        EditText cvv = dialog.findViewById(R.id.dpsdk_cvv);
        // A two-digit CVV keeps the dialog open, sets an error on the field and starts no screen.
        // Three digits close it and start the proxy.
        cvv.setText("12");
        dialog.findViewById(R.id.dpsdk_cvv_ok).performClick();
        assertTrue(dialog.isShowing());
        assertNotNull(cvv.getError());
        assertNull(shadowOf(app).getNextStartedActivity());
        cvv.setText("123");
        dialog.findViewById(R.id.dpsdk_cvv_ok).performClick();
        assertFalse(dialog.isShowing());
        open(pl.syvelia.paymentsmobile.dotpay.activity.WebViewProxyActivity.class);
        PaymentResult result = await(() -> results.success).getPaymentResult();
        assertEquals(StateType.REJECTED, result.getStateType());
        assertEquals("248", result.getChannel_id());
    }

    @Test
    public void cardRemovalUnregistersItAtTheServerAndForgetsIt() throws Exception {
        String id = registerCard().getPaymentCardId();
        manager.setDefaultPaymentCard(id);
        manager.initialize(host, order());
        // The payment screen is started before the card is removed, so removal happens while a
        // payment is under way.
        started(pl.syvelia.paymentsmobile.dotpay.activity.PaymentMethodsActivity.class);
        manager.unregisterPaymentCard(id);
        assertTrue(manager.getPaymentCardList().isEmpty());
        assertThrows(NotFoundDefaultPaymentCardException.class, manager::getDefaultPaymentCard);
        String customer = AppSDK.getInstance().getPreferencesManager().get_credit_card_customer_id();
        // Asking the server for channels with the removed card's id shows that the server no
        // longer has the card registered.
        assertFalse(PaymentCardValidator.isCardRegistered(manager.getChannels(MERCHANT, "1.00", "PLN", "pl", customer,
                Collections.singletonMap("credit_card_id", id))));
    }

    @Test
    public void channelsLoadOnTheCallingThreadBeforeAnyMethodWasChosen() throws Exception {
        // The result comes back directly on the test thread, without idling the looper or waiting.
        assertEquals("Przelew z banku A", manager.getChannels(MERCHANT, "49.99", "PLN").getChannels().get(0).toString());
    }

    @Test
    public void onlyPolishAndEnglishOfTheServersLanguagesAreOffered() throws Exception {
        List<Language> languages = manager.getLanguages();
        // The server's languages are filtered to two entries, with English second.
        assertEquals(2, languages.size());
        assertEquals("en", languages.get(1).getLang());
    }

    @Test
    public void historySyncCompletesAPaymentWhoseAnswerNeverCame() throws Exception {
        PaymentResult sent = payThroughTheChannelList();
        // Replaces the stored result with a new one carrying only recipient, control, amount,
        // currency, channel and language. This is how a payment whose answer never came looks.
        AppSDK.getInstance().getDBHelper().updatePaymentResult(new PaymentResult(sent.getRecipientId(), sent.getControl(),
                sent.getStringAmount(), sent.getCurrency(), sent.getChannel_id(), sent.getPaymentLanguage()));
        SyncService.startService(app, SyncService.SYNC_HISTORY_TRANSACTIONS);
        // Starting the service only records its intent under Robolectric. The test builds the
        // service from that intent and runs it itself.
        Intent sync = shadowOf(app).getNextStartedService();
        assertEquals(SyncService.SYNC_HISTORY_TRANSACTIONS, sync.getIntExtra(SyncService.PARAM_SYNC_TYPE, 0));
        Robolectric.buildService(SyncService.class, sync).create().startCommand(0, 1);
        // Waits until the sync has given the stored transaction its rejected state again. The
        // matching token shows it is the same payment.
        PaymentResult synced = await(() -> {
            PaymentResult r = manager.loadTransactionList().get(0);
            return r.getStateType() == StateType.REJECTED ? r : null;
        });
        assertEquals(sent.getToken(), synced.getToken());
    }

    @Test
    public void oneClickWithoutConnectionGivesTheConnectionError() throws Exception {
        manager.setOneClickEnabled(true);
        // A null active network means no connection. The failure is then reported before
        // oneClickPayment returns, so no await is needed.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        manager.oneClickPayment(host, order());
        assertEquals(ProcessResult.ProcessResultType.CONNECTION_ERROR, results.failure.getErrorResult().getProcessResultType());
        assertEquals(app.getString(R.string.dpsdk_error_connection_message), results.failure.getErrorResult().getErrorMessage());
    }

    @Test
    public void oneClickWithACardTheServerDoesNotKnowGivesTheMissingCardError() throws Exception {
        // The card exists only in the local database, so the server does not know it. One-click
        // fails with the missing-card message and the local card list is emptied.
        AppSDK.getInstance().getDBHelper().addCreditCardInfo(new Gson().fromJson(
                "{\"credit_card_id\":\"gone\",\"masked_number\":\"**** 0000\"}", CreditCardInfo.class));
        manager.setDefaultPaymentCard("gone");
        manager.setOneClickEnabled(true);
        manager.oneClickPayment(host, order());
        assertEquals(app.getString(R.string.dpsdk_lack_of_payment_card_message),
                await(() -> results.failure).getErrorResult().getErrorMessage());
        assertTrue(manager.getPaymentCardList().isEmpty());
    }
}
