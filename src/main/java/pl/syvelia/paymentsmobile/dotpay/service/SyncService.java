/*
 * Runs background sync jobs one at a time on a worker thread, each chosen by an integer type
 * carried in the starting intent: refreshing stored payment history, unregistering saved cards,
 * listing a merchant's payment channels, and checking whether a stored credit card still works.
 * onHandleIntent hands each type to a private flow, and each flow calls PaymentManager or
 * DotPayInvoker and reports its outcome as EventBus events instead of return values. The history
 * sync first fills in token data for records that lack it. Then, if the last recorded update is
 * older than NUMBER_OF_MINUTES, it re-queries open transactions from the last NUMBER_OF_DAYS and
 * writes them back through the DB helper. Merchant id, currency, language and customer id come
 * from the preferences manager; the card checks read the amount and card id from the intent.
 */
package pl.syvelia.paymentsmobile.dotpay.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.syvelia.paymentsmobile.dotpay.AppSDK;
import pl.syvelia.paymentsmobile.dotpay.Configuration;
import pl.syvelia.paymentsmobile.dotpay.communication.DotPayInvoker;
import pl.syvelia.paymentsmobile.dotpay.enums.CardState;
import pl.syvelia.paymentsmobile.dotpay.enums.StateType;
import pl.syvelia.paymentsmobile.dotpay.events.AvailableChannelEvent;
import pl.syvelia.paymentsmobile.dotpay.events.PaymentCardAvailabilityEvent;
import pl.syvelia.paymentsmobile.dotpay.events.PaymentCardRegisteredEvent;
import pl.syvelia.paymentsmobile.dotpay.events.PaymentHistoryChangedEvent;
import pl.syvelia.paymentsmobile.dotpay.events.RemoveEvent;
import pl.syvelia.paymentsmobile.dotpay.events.SyncEvent;
import pl.syvelia.paymentsmobile.dotpay.exeptions.NoConnectionException;
import pl.syvelia.paymentsmobile.dotpay.exeptions.PaymentOperationException;
import pl.syvelia.paymentsmobile.dotpay.managers.PaymentManager;
import pl.syvelia.paymentsmobile.dotpay.model.Json.Channel;
import pl.syvelia.paymentsmobile.dotpay.model.Json.Field;
import pl.syvelia.paymentsmobile.dotpay.model.Json.Form;
import pl.syvelia.paymentsmobile.dotpay.model.Json.OperationTokenResult;
import pl.syvelia.paymentsmobile.dotpay.model.Json.PaymentResult;
import pl.syvelia.paymentsmobile.dotpay.model.MerchantInformation;
import pl.syvelia.paymentsmobile.dotpay.utils.DateHelper;
import pl.syvelia.paymentsmobile.dotpay.utils.L;

/**
 * IntentService runs onHandleIntent for queued intents one after another on a single worker
 * thread, so these flows never run at the same time within one service instance.
 */
public class SyncService extends IntentService {
    /**
     * getChannelList compares each returned channel id against this value to set the flag it posts
     * in AvailableChannelEvent.
     */
    private static final int ONE_CLICK_CHANNEL_ID = 248;
    /**
     * Age limit in days passed to DateHelper.isOlderThanData; records older than this are never
     * re-queried during history sync.
     */
    public static final int NUMBER_OF_DAYS = 14;
    /**
     * Values carried under PARAM_SYNC_TYPE and switched on in onHandleIntent; an intent without
     * the extra is treated as SYNC_HISTORY_TRANSACTIONS.
     */
    public static final int SYNC_HISTORY_TRANSACTIONS = 1;
    public static final int REMOVE_CREDIT_CARDS = 2;
    public static final int GET_CHANNEL_LIST = 3;
    /**
     * Intent key of the Bundle that getChannelList reads, expected to hold "merchant", "currency"
     * and "language" strings.
     */
    public static final String CHANNEL_INPUT_DATA = "channelInputData";
    public static final int CHECK_CREDIT_CARD_AVAILABILITY = 4;
    public static final int QUERY_CREDIT_CARD_AVAILABILITY = 6;
    /**
     * Minimum interval between full status refreshes, checked against the last update time stored
     * in preferences.
     */
    public static final int NUMBER_OF_MINUTES = 5;
    public static final String PARAM_SYNC_TYPE = "pl.syvelia.dotpay.SYNC_TYPE";
    private List<PaymentResult> paymentResultList;
    private String TAG = SyncService.class.getName();

    public SyncService() {
        super(SyncService.class.getName());
    }

    /**
     * Copies control and recipient id from the data manager's current result onto the fresh one
     * only when they are non-empty, so an empty stored value keeps whatever the status query
     * returned. Language is copied when non-null and non-empty, otherwise it is set to "pl"; for
     * example, a stored null language gives "pl" even if the fresh result had one.
     */
    private PaymentResult addMissingData(PaymentResult paymentResult) {

        PaymentResult prevPaymentResult = AppSDK.getInstance().getDataManager().getPaymentResult();

        // getControl and getRecipientId are called without a null check, so the stored result must
        // carry non-null values here.
        if (!prevPaymentResult.getControl().equalsIgnoreCase("")) {
            paymentResult.setControl(prevPaymentResult.getControl());
        }
        if (!prevPaymentResult.getRecipientId().equalsIgnoreCase("")) {
            paymentResult.setRecipientId(prevPaymentResult.getRecipientId());
        }
        if (prevPaymentResult.getPaymentLanguage() != null && !prevPaymentResult.getPaymentLanguage().equalsIgnoreCase(""))
            paymentResult.setPaymentLanguage(prevPaymentResult.getPaymentLanguage());
        else // no language selected: default to Polish
            paymentResult.setPaymentLanguage("pl");

        return paymentResult;
    }

    /**
     * A single-entry map under "credit_card_id", sent as extra query data so the returned forms
     * reflect that specific card.
     */
    private Map<String, String> buildAdditionalInfoWithCreditCardId(String creditCardId) {
        Map<String, String> additionalInfo = new HashMap<>();

        additionalInfo.put("credit_card_id", creditCardId);
        return additionalInfo;
    }

    /**
     * Asks for the channel list for the given card, takes the "credit_card" form and posts DELETED
     * or ACTIVE depending on which fields the form asks for.
     */
    private void checkPaymentCardAvailability(String merchantId, String amount, String currency, String language,
                                              String customerId, String creditCardId) {
        PaymentCardValidationResponse paymentCardValidationResponse;
        Form form = findForm(DotPayInvoker.getInstance().getChannels(
                merchantId, amount, currency, language, customerId, buildAdditionalInfoWithCreditCardId(creditCardId))
                .getForms());
        // A missing form becomes an empty field list, so both flags stay false and the card is
        // reported ACTIVE.
        paymentCardValidationResponse = validateCard(form != null ? form.getFields() : new ArrayList<Field>());

        // card form asking for number and storage means the stored card is gone
        if (paymentCardValidationResponse.hasCreditCardNumber && paymentCardValidationResponse.hasCreditCardStore)
            EventBus.getDefault().post(new PaymentCardAvailabilityEvent(CardState.DELETED));
        else {
            // Every other combination, including only one of the two fields or no form at all,
            // counts as ACTIVE.
            EventBus.getDefault().post(new PaymentCardAvailabilityEvent(CardState.ACTIVE));
        }
    }

    /**
     * Works in two passes: first it keeps records within NUMBER_OF_DAYS whose state is neither
     * REJECTED nor COMPLETED, then it queries each kept record. For example, a 3-day-old record in
     * any other state is refreshed, while a 20-day-old one is skipped whatever its state.
     */
    private void checkTransactionResults() {
        PaymentResult paymentResult;
        List<PaymentResult> all_payments = PaymentManager.getInstance().loadTransactionList();

        List<PaymentResult> clearedPayments = new ArrayList<>();
        for (PaymentResult paymentResultToCheck : all_payments) {
            if (!DateHelper.isOlderThanData(paymentResultToCheck, NUMBER_OF_DAYS) && verifyTransactionStatus(paymentResultToCheck))
                clearedPayments.add(paymentResultToCheck);
        }
        for (PaymentResult paymentResultToCheck : clearedPayments) {

            // Must come before the status query because addMissingData reads this stored result
            // back to copy control, recipient id and language.
            AppSDK.getInstance().getDataManager().setPaymentResult(paymentResultToCheck);

            try {
                paymentResult = PaymentManager.getInstance().getTransactionStatus(paymentResultToCheck);


                paymentResult = addMissingData(paymentResult);

                addRefreshedPaymentResult(paymentResult);
            } catch (NoConnectionException e) {
                // A failed query posts a sticky SyncEvent and the loop moves on, so one failure
                // doesn't stop the remaining transactions.
                EventBus.getDefault().postSticky(new SyncEvent(e.getMessage(), 31));
                L.d(TAG + e.toString());
            } catch (PaymentOperationException e) {
                EventBus.getDefault().postSticky(new SyncEvent(e.getDetails(), 30));
                L.d(TAG + e.toString());
            }
        }
        // The timestamp is stored even when some queries failed, so the next sync inside the
        // interval skips the refresh.
        AppSDK.getInstance().getPreferencesManager().setLastTimeUpdate(new Date().getTime());
    }

    /**
     * For each record the DB helper reports as lacking data, fetches an operation token using
     * recipient, amount, currency, control and channel. It copies token, number and creation time
     * into the record, marks it uninterrupted with transaction info, and saves it. Per-record
     * failures are only printed, and the loop continues; an SQLException from the initial lookup
     * ends the whole step.
     */
    private void checkTransactionWithMissingData() {
        try {
            List<PaymentResult> clearedPayments = AppSDK.getInstance().getDBHelper().getPaymentResultWithMissingData();
            for (PaymentResult paymentResultToCheck : clearedPayments) {

                try {
                    OperationTokenResult operationTokenResult = PaymentManager.getInstance().checkOperationTokenResult(paymentResultToCheck.getRecipientId(),
                            paymentResultToCheck.getStringAmount(), paymentResultToCheck.getCurrency(), paymentResultToCheck.getControl(), paymentResultToCheck.getChannel_id());

                    paymentResultToCheck.setToken(operationTokenResult.getToken());
                    paymentResultToCheck.setNumber(operationTokenResult.getNumber());
                    paymentResultToCheck.setCreation_datetime(operationTokenResult.getCreation_datetime());
                    paymentResultToCheck.setIsTransactionInterrupted(false);
                    paymentResultToCheck.setHasTransactionInfo(true);
                    addRefreshedPaymentResult(paymentResultToCheck);
                } catch ( PaymentOperationException | NoConnectionException e) {
                    e.printStackTrace();
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The loop has no break, so when several forms are named "credit_card" (any case) the last one
     * wins; null when none match.
     */
    private Form findForm(List<Form> forms) {
        Form form = null;
        for (Form pay : forms) {
            if (pay.getForm_name().equalsIgnoreCase("credit_card"))
                form = pay;
        }
        return form;
    }

    /**
     * The CHANNEL_INPUT_DATA bundle must be present, since its getString calls run without a null
     * check.
     */
    private void getChannelList(Intent intent) {
        Bundle bundle = intent.getBundleExtra(CHANNEL_INPUT_DATA);

        String merchant_id = bundle.getString("merchant");
        String currency = bundle.getString("currency");
        String language = bundle.getString("language");

        Bundle extras = intent.getExtras();
        getChannelList(merchant_id, currency, language);

    }

    /**
     * Queries with a fixed amount of "1.00" and no customer id or extra data, then stops scanning
     * at the first channel matching ONE_CLICK_CHANNEL_ID. Failures post a sticky SyncEvent with
     * the same codes that checkTransactionResults uses for the same exception types.
     */
    private void getChannelList(String merchant_id, String currency, String language) {
        MerchantInformation merchantInformation = null;

        try {
            merchantInformation = PaymentManager.getInstance().getChannels(merchant_id, "1.00", currency, language, null, null);
            boolean hasOneClick = false;
            for (Channel channel : merchantInformation.getChannels()) {
                if (channel.getId() == ONE_CLICK_CHANNEL_ID) {
                    hasOneClick = true;
                    break;
                }
            }
            EventBus.getDefault().post(new AvailableChannelEvent(hasOneClick, merchantInformation.getChannels()));

        } catch (PaymentOperationException e) {
            e.printStackTrace();
            Log.d(TAG, "PaymentOperationException: errorCode" + e.getErrorCode());
            Log.d(TAG, "PaymentOperationException: details" + e.getDetails());
            Log.d(TAG, "PaymentOperationException: Message" + e.getMessage());
            EventBus.getDefault().postSticky(new SyncEvent(e.getMessage(), 30));
        } catch (NoConnectionException e) {
            EventBus.getDefault().postSticky(new SyncEvent(e.getMessage(), 31));
            e.printStackTrace();
            Log.d(TAG, "NoConnectionException: " + e.getMessage());
        }
    }

    /**
     * The missing-data fill runs on every history sync, before and independent of the time gate;
     * only the status refresh is gated.
     */
    private void performFullTransactionSync() {
        checkTransactionWithMissingData();
        long previousTime = AppSDK.getInstance().getPreferencesManager().getLastTimeUpdate();
        if (DateHelper.isOlderThanTime(previousTime, NUMBER_OF_MINUTES)) {
            // The sticky SyncEvents posted before and after bracket the refresh.
            // checkTransactionResults handles its checked exceptions itself, so the
            // history-changed and closing events follow whenever it returns normally.
            EventBus.getDefault().postSticky(new SyncEvent("", 10));
            checkTransactionResults();
            EventBus.getDefault().post(new PaymentHistoryChangedEvent());
            EventBus.getDefault().postSticky(new SyncEvent("", 11));
        }
    }

    public static void startService(Context context) {
        startService(context, SyncService.SYNC_HISTORY_TRANSACTIONS, 0);
    }

    public static void startService(Context context, int syncType) {
        startService(context, syncType, 0);
    }

    /**
     * A null context quietly sends nothing; otherwise only the sync type is put on the intent.
     */
    public static void startService(Context context, int syncType, int flags) {

        if (context != null) {
            Intent intent = new Intent(context, SyncService.class);
            intent.putExtra(PARAM_SYNC_TYPE, syncType);
            context.startService(intent);
        }
    }

    /**
     * Unregisters ids in list order; the first failure propagates, so later ids are not attempted.
     */
    private void unregisterCard(ArrayList<String> extras) throws PaymentOperationException, NoConnectionException {
        for (String cardId : extras) {
            PaymentManager.getInstance().unregisterPaymentCard(cardId);
        }
    }

    /**
     * Name matching ignores case, and flags only ever switch from false to true, so field order
     * and duplicates don't matter.
     */
    private PaymentCardValidationResponse validateCard(Collection<Field> fields) {
        PaymentCardValidationResponse returnedOptions = new PaymentCardValidationResponse();
        for (Field pay : fields) {
            if (pay.getName().equalsIgnoreCase("credit_card_number"))
                returnedOptions.hasCreditCardNumber = true;
            if (pay.getName().equalsIgnoreCase("credit_card_store"))
                returnedOptions.hasCreditCardStore = true;
        }
        return returnedOptions;
    }

    /**
     * Runs the same query as checkPaymentCardAvailability but posts PaymentCardRegisteredEvent
     * ACTIVE only when the form lacks either field; when both are present nothing is posted.
     */
    private void verifyPaymentCard(String merchantId, String amount, String currency, String language,
                                   String customerId, String creditCardId) {
        PaymentCardValidationResponse paymentCardValidationResponse;
        Form form = findForm(DotPayInvoker.getInstance().getChannels(
                merchantId, amount, currency, language, customerId, buildAdditionalInfoWithCreditCardId(creditCardId))
                .getForms());
        paymentCardValidationResponse = validateCard(form != null ? form.getFields() : new ArrayList<Field>());

        if (!paymentCardValidationResponse.hasCreditCardNumber || !paymentCardValidationResponse.hasCreditCardStore) {
            EventBus.getDefault().post(new PaymentCardRegisteredEvent(CardState.ACTIVE));
            stopSelf();
        }

    }

    /**
     * Switching on an enum requires a non-null state; REJECTED and COMPLETED are final and return
     * false, and every other state returns true and is re-queried.
     */
    private boolean verifyTransactionStatus(PaymentResult paymentResultToCheck) {
        StateType stateType = paymentResultToCheck.getStateType();
        switch (stateType) {
            case REJECTED:
            case COMPLETED:
                return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Writes only when Configuration.isSaveTransactionResultsMethod is true; an SQLException is
     * logged and swallowed, so callers carry on with the next record.
     */
    public void addRefreshedPaymentResult(PaymentResult paymentResult) {

        try {
            if (Configuration.isSaveTransactionResultsMethod())
                AppSDK.getInstance().getDBHelper().updatePaymentResult(paymentResult);
        } catch (SQLException e) {
            L.d(TAG + e.getMessage());
            e.printStackTrace();
        }
    }

    public void checkPaymentCardsAvailability(Intent intent) {
        Log.d(TAG, "checkPaymentCardsAvailability: ");
        String amount = intent.getStringExtra("amount");
        String creditCardId = intent.getStringExtra("credit_card_id");
        checkPaymentCardAvailability(
                AppSDK.getInstance().getPreferencesManager().getMerchant_Id(),
                amount,
                AppSDK.getInstance().getPreferencesManager().getCurrency(),
                AppSDK.getInstance().getPreferencesManager().getApplicationLanguage(),
                AppSDK.getInstance().getPreferencesManager().get_credit_card_customer_id(), creditCardId);
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        // An intent without the type extra defaults to a history sync.
        final int syncType = intent.getIntExtra(PARAM_SYNC_TYPE, SYNC_HISTORY_TRANSACTIONS);
        switch (syncType) {
            case SYNC_HISTORY_TRANSACTIONS:
                performFullTransactionSync();
                break;
            case REMOVE_CREDIT_CARDS:
                // Card ids come as a string list under the same "credit_card_id" key the card
                // checks read as a single string.
                removeCreditCards(intent.getExtras().getStringArrayList("credit_card_id"));
                break;
            case GET_CHANNEL_LIST:
                getChannelList(intent);
                break;
            case CHECK_CREDIT_CARD_AVAILABILITY:
                checkPaymentCardsAvailability(intent);
                break;
            case QUERY_CREDIT_CARD_AVAILABILITY:
                // Type values matching no case fall through the switch and do nothing.
                verifyPaymentCards(intent);
        }
    }

    /**
     * RemoveEvent is posted only when every card was unregistered; on failure nothing is posted
     * and the error is only printed.
     */
    public void removeCreditCards(ArrayList<String> extras) {
        try {
            unregisterCard(extras);
            EventBus.getDefault().post(new RemoveEvent());
        } catch (PaymentOperationException | NoConnectionException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean stopService(Intent name) {
        return super.stopService(name);
    }

    /**
     * Handles QUERY_CREDIT_CARD_AVAILABILITY with the same inputs as
     * checkPaymentCardsAvailability, but goes through verifyPaymentCard.
     */
    public void verifyPaymentCards(Intent intent) {
        String amount = intent.getStringExtra("amount");
        String creditCardId = intent.getStringExtra("credit_card_id");
        verifyPaymentCard(
                AppSDK.getInstance().getPreferencesManager().getMerchant_Id(),
                amount,
                AppSDK.getInstance().getPreferencesManager().getCurrency(),
                AppSDK.getInstance().getPreferencesManager().getApplicationLanguage(),
                AppSDK.getInstance().getPreferencesManager().get_credit_card_customer_id(), creditCardId);
    }

    /**
     * Holds the two flags validateCard fills; the outer class reads the private fields directly,
     * which Java permits for nested classes.
     */
    public class PaymentCardValidationResponse {
        private boolean hasCreditCardNumber = false;
        private boolean hasCreditCardStore = false;
    }
}
