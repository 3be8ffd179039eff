/*
 * Runs one payment session on Android. It fills a shared PaymentModel from the caller's data,
 * fetches the merchant's channels, and decides which screen to open: the channel list, the payment
 * form, or a card check. It then passes results on to caller callbacks. The single instance
 * registers on the default EventBus when it is built, and ResultEvents posted by this class or by
 * other parts arrive in onEventMainThread, which routes them by subtype to paymentManagerCallback,
 * cardRegisteredCallback or screen changes. State is shared through AppSDK: the data manager holds
 * the PaymentModel, the preferences manager holds the remembered method, language, version,
 * currency, default card and customer id, and the database helper holds cards, channels and
 * results. initialize or oneClickPayment must run before the paths that start activities, because
 * they store the Activity those paths use.
 */
package pl.syvelia.paymentsmobile.dotpay.managers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;

import androidx.annotation.NonNull;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import pl.syvelia.paymentsmobile.dotpay.AppSDK;
import pl.syvelia.paymentsmobile.dotpay.Configuration;
import pl.syvelia.paymentsmobile.dotpay.R;
import pl.syvelia.paymentsmobile.dotpay.activity.PaymentActivity;
import pl.syvelia.paymentsmobile.dotpay.activity.PaymentMethodsActivity;
import pl.syvelia.paymentsmobile.dotpay.activity.WebViewProxyActivity;
import pl.syvelia.paymentsmobile.dotpay.communication.DotPayInvoker;
import pl.syvelia.paymentsmobile.dotpay.communication.UnregisterInvoker;
import pl.syvelia.paymentsmobile.dotpay.enums.CardState;
import pl.syvelia.paymentsmobile.dotpay.enums.PaymentType;
import pl.syvelia.paymentsmobile.dotpay.events.CardRegisteredCallback;
import pl.syvelia.paymentsmobile.dotpay.events.CardRegistrationEvent;
import pl.syvelia.paymentsmobile.dotpay.events.PaymentCardAvailabilityEvent;
import pl.syvelia.paymentsmobile.dotpay.events.PaymentEndedEventArgs;
import pl.syvelia.paymentsmobile.dotpay.events.PaymentManagerCallback;
import pl.syvelia.paymentsmobile.dotpay.events.ResultEvent;
import pl.syvelia.paymentsmobile.dotpay.exeptions.ConnectionAnAvailableException;
import pl.syvelia.paymentsmobile.dotpay.exeptions.NoConnectionException;
import pl.syvelia.paymentsmobile.dotpay.exeptions.NotFoundDefaultPaymentCardException;
import pl.syvelia.paymentsmobile.dotpay.exeptions.NotFoundPaymentCardException;
import pl.syvelia.paymentsmobile.dotpay.exeptions.OneClickUnableException;
import pl.syvelia.paymentsmobile.dotpay.exeptions.PaymentOperationException;
import pl.syvelia.paymentsmobile.dotpay.listener.OnReadCvvValue;
import pl.syvelia.paymentsmobile.dotpay.model.Country;
import pl.syvelia.paymentsmobile.dotpay.model.Json.Channel;
import pl.syvelia.paymentsmobile.dotpay.model.Json.CreditCardInfo;
import pl.syvelia.paymentsmobile.dotpay.model.Json.Currency;
import pl.syvelia.paymentsmobile.dotpay.model.Json.ErrorCode;
import pl.syvelia.paymentsmobile.dotpay.model.Json.Language;
import pl.syvelia.paymentsmobile.dotpay.model.Json.OperationTokenResult;
import pl.syvelia.paymentsmobile.dotpay.model.Json.PaymentResult;
import pl.syvelia.paymentsmobile.dotpay.model.Json.UnregisterData;
import pl.syvelia.paymentsmobile.dotpay.model.MerchantInformation;
import pl.syvelia.paymentsmobile.dotpay.model.PaymentCardData;
import pl.syvelia.paymentsmobile.dotpay.model.PaymentCardInfo;
import pl.syvelia.paymentsmobile.dotpay.model.PaymentInformation;
import pl.syvelia.paymentsmobile.dotpay.model.PaymentMethod;
import pl.syvelia.paymentsmobile.dotpay.model.PaymentModel;
import pl.syvelia.paymentsmobile.dotpay.model.ProcessResult;
import pl.syvelia.paymentsmobile.dotpay.service.SyncService;
import pl.syvelia.paymentsmobile.dotpay.utils.AnimationHelper;
import pl.syvelia.paymentsmobile.dotpay.utils.ConnectivityHelper;
import pl.syvelia.paymentsmobile.dotpay.utils.CreditCardInfoDataMapper;
import pl.syvelia.paymentsmobile.dotpay.utils.DateHelper;
import pl.syvelia.paymentsmobile.dotpay.utils.DialogFactory;
import pl.syvelia.paymentsmobile.dotpay.utils.KeyboardHelper;
import pl.syvelia.paymentsmobile.dotpay.utils.L;
import pl.syvelia.paymentsmobile.dotpay.utils.PaymentCardValidator;
import pl.syvelia.paymentsmobile.dotpay.utils.StringHelper;
import pl.syvelia.paymentsmobile.dotpay.utils.UUIDHelper;
import pl.syvelia.paymentsmobile.dotpay.utils.ValidatorHelper;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Payment data is not kept in fields here: methods reread the current PaymentModel from AppSDK's
 * data manager each time and write it back after changing it.
 */
public class PaymentManager {

    public static final String CHANNEL = "channel";
    private final String TAG = PaymentManager.class.getName();
    private static PaymentManager instance;
    /**
     * Set by initialize and initPaymentModel. It is used to start activities and SyncService and
     * to read error strings, so those paths need one of the two to have run first.
     */
    private Activity context;
    /**
     * Receives results routed by onPaymentResultEvent: onPaymentSuccess for OK and
     * onPaymentFailure for each listed error type. It must be set before a result is posted.
     */
    private PaymentManagerCallback paymentManagerCallback;
    /**
     * Replaced on each registerPaymentCard call, so only the caller of the latest registration
     * hears CardRegistrationEvent outcomes.
     */
    private CardRegisteredCallback cardRegisteredCallback;
    /**
     * Sent as unregister_type in the UnregisterData built by initUnregisterData.
     */
    private static final String UNREGISTER_TYPE = "unregister_for_seller_accout";

    private PaymentManager() {
        // Registering in the constructor ties event delivery to the singleton: once getInstance
        // has run, onEventMainThread receives ResultEvent posts on the main thread.
        EventBus.getDefault().register(this);
    }

    /**
     * Creates the instance lazily on the first call, which is also when the EventBus registration
     * happens.
     */
    public static PaymentManager getInstance() {
        if (instance == null) {
            instance = new PaymentManager();
        }
        return instance;
    }

    /**
     * Writes into the model's additional-information map, which is later sent with the channels
     * request in the one-click validateAndPay. The map must already exist on the model.
     */
    private void addCreditCardId(PaymentModel model, String id) {
        model.getAdditionalInformation().put("credit_card_id", id);
    }

    private void addCreditCardCustomerId(PaymentModel model, String customerId) {
        model.getAdditionalInformation().put("credit_card_customer_id", customerId);
    }

    /**
     * As a side effect, copies the current application language into the last-selected channel
     * language preference. That write keeps the next setInitialStep language check from resetting
     * the remembered method unless the language changes again.
     */
    private String getAplicationLanguage() {
        String applicationLanguage = AppSDK.getInstance().getPreferencesManager().getApplicationLanguage();
        AppSDK.getInstance().getPreferencesManager().setLastSelectedChannelLanguage(applicationLanguage);
        return AppSDK.getInstance().getPreferencesManager().getApplicationLanguage();
    }

    /**
     * Keeps the caller's control value, including an empty string, and generates one only for
     * null. It saves the model back so other readers of the data manager see the control.
     */
    private void setControl(String control, PaymentModel paymentModel) {
        String value;
        if (control == null) { // no control number supplied, so generate one
            value = UUIDHelper.generateControlNumber();
        } else {
            value = control;
        }
        paymentModel.setControl(value);
        AppSDK.getInstance().getDataManager().setPaymentModel(paymentModel);
    }

    /**
     * Decides whether the session may go straight to the payment form for the remembered method.
     * That needs a remembered id, the saved language and version equal to the current ones, the
     * currency equal to the saved one (all compared case-insensitively), and a merchant that is
     * not new. Example: remembered id "73", saved currency PLN, new call with EUR: the currencies
     * differ, so the method is cleared and the step becomes CHANNEL_VIEW.
     */
    private void setInitialStep(String currency) {

        String methodId = AppSDK.getInstance().getPreferencesManager().getLastSelectedPaymentMethodId();
        String saveLang = AppSDK.getInstance().getPreferencesManager().getLastSelectedChannelLanguage();
        String actualLang = AppSDK.getInstance().getPreferencesManager().getApplicationLanguage();
        String savedCurrency = AppSDK.getInstance().getPreferencesManager().getCurrency();
        boolean isNewMerchant = AppSDK.getInstance().getPreferencesManager().isNewMerchant();
        String applicationVersion = AppSDK.getInstance().getPreferencesManager().getApplicationVersion();
        String initApplicationVersion = AppSDK.getInstance().getPreferencesManager().getVersion();
        // Expects a non-null id from preferences. An empty id means nothing is remembered, which
        // goes straight to CHANNEL_VIEW.
        if (!methodId.equalsIgnoreCase("")) {
            if (saveLang.equalsIgnoreCase(actualLang) && applicationVersion.equalsIgnoreCase(initApplicationVersion) && currency.equalsIgnoreCase(savedCurrency) & !isNewMerchant) {
                AppSDK.getInstance().setCurrentDotPayStep(AppSDK.DotPayStep.PAYMENT_FORM_VIEW);
            } else {
                // Clearing both the type and the id stops setLastSelectedPaymentMethod from
                // restoring a method remembered under another language, version, currency or
                // merchant.
                AppSDK.getInstance().getPreferencesManager().removeMethodType();
                AppSDK.getInstance().getPreferencesManager().setLastSelectedPaymentMethodId("");
                AppSDK.getInstance().setCurrentDotPayStep(AppSDK.DotPayStep.CHANNEL_VIEW);
                // The new-merchant flag is consumed here, so it forces a reset only once.
                AppSDK.getInstance().getPreferencesManager().setNewMerchant(false);
            }
        } else {
            AppSDK.getInstance().setCurrentDotPayStep(AppSDK.DotPayStep.CHANNEL_VIEW);
            AppSDK.getInstance().getPreferencesManager().setNewMerchant(false);
        }
        // Written after the comparison, so this call's version, language and currency become the
        // baseline for the next session.
        AppSDK.getInstance().getPreferencesManager().setVersion(applicationVersion);
        AppSDK.getInstance().getPreferencesManager().setLastSelectedChannelLanguage(actualLang);
        AppSDK.getInstance().getPreferencesManager().setCurrency(currency);
    }

    /**
     * Restores the remembered method onto the model only when the configuration enables
     * remembering. Otherwise the model keeps whatever channel or method it already had.
     */
    private void setLastSelectedChannel(PaymentModel paymentModel) {
        if (Configuration.isRememberLastSelectedChannel()) {
            setLastSelectedPaymentMethod(paymentModel);
        }
    }

    /**
     * Called after a card is unregistered. It sets the model's last-selected channel to the loaded
     * channel with id 248 through initPaymentModelWithChannel.
     */
    private void updatePaymentModel() {
        PaymentModel paymentModel = AppSDK.getInstance().getDataManager().getPaymentModel();
        initPaymentModelWithChannel(paymentModel);
    }

    /**
     * Asynchronous channel fetch for the current model. On success it stores channels, payment
     * details, forms and countries in the model, restores the remembered method and opens the next
     * screen through launchAppropriateView. Failures are not thrown: they are posted as
     * PaymentEndedEventArgs and come back through onEventMainThread to onPaymentResultEvent.
     */
    private void initializeChannels() {
        String languageH = AppSDK.getInstance().getPreferencesManager().getApplicationLanguage();
        PaymentModel paymentModel = AppSDK.getInstance().getDataManager().getPaymentModel();
        // Double.toString gives the amount in its decimal text form, for example 10 becomes "10.0"
        // and 12.5 becomes "12.5". That text is what the channels request receives.
        String amount = Double.toString(paymentModel.getAmount());
        DotPayInvoker.getInstance().getChannels(paymentModel.getRecipientId(), amount, paymentModel.getCurrency(), languageH, paymentModel.getCredit_card_customer_id(), paymentModel.getAdditionalInformation(), new Callback<MerchantInformation>() {

            @Override
            public void success(MerchantInformation merchantInformation, Response response) {
                // A null body is ignored: no screen opens and no event is posted.
                if (merchantInformation != null) {
                    paymentModel.setChannels(merchantInformation.getChannels());
                    paymentModel.setPaymentDetails(merchantInformation.getPaymentDetails());
                    paymentModel.setForms(merchantInformation.getForms());
                    // The remembered method is restored before the save and the launch, so
                    // launchAppropriateView can see the model's payment method when the step is
                    // PAYMENT_FORM_VIEW.
                    setLastSelectedChannel(paymentModel);
                    AppSDK.getInstance().getDataManager().setPaymentModel(paymentModel);
                    // Countries are appended to the model's existing list rather than replacing
                    // it.
                    for (Country country : merchantInformation.getCountries()) {
                        paymentModel.getCountries().add(country);
                    }
                    launchAppropriateView();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A network failure carries no server error, so a CONNECTION_ERROR with the
                // localized connection message is posted. This reads the context stored by
                // initialize.
                if (error.isNetworkError()) {
                    String message = context.getString(R.string.dpsdk_error_connection_message);
                    PaymentEndedEventArgs paymentEndedEventArgs = new PaymentEndedEventArgs(null, new ProcessResult(ProcessResult.CONNECTION_ERROR, message));
                    EventBus.getDefault().post(paymentEndedEventArgs);
                } else {
                    // An HTTP failure is reported only when ErrorManager can extract an ErrorCode
                    // from the response. Otherwise nothing is posted for this request.
                    if (error.getResponse() != null) {
                        ErrorCode errorCode = ErrorManager.GetErrorCode(error);
                        if (errorCode != null) {
                            PaymentEndedEventArgs paymentEndedEventArgs = new PaymentEndedEventArgs(
                                    null,
                                    new ProcessResult(errorCode.getErrorCode(), errorCode.getDetail()));
                            EventBus.getDefault().post(paymentEndedEventArgs);
                        }
                    }
                }
            }
        });
    }

    /**
     * Opens the payment form directly. It is used when the remembered method is a channel, or when
     * a PaymentCardAvailabilityEvent reports the card as available.
     */
    private void setPaymentProcessView() {
        Intent paymentActivity = new Intent(context, PaymentActivity.class);
        context.startActivity(paymentActivity);
        AnimationHelper.startAnimatedActivity(context, AnimationHelper.AnimationDirection.RIGHT_LEFT);
    }

    /**
     * Opens the activity class registered through registerCustomChannelComponent when the model
     * holds one, and PaymentMethodsActivity otherwise.
     */
    private void setChannelView() {
        PaymentModel paymentModel = AppSDK.getInstance().getDataManager().getPaymentModel();
        Class customChannelView = paymentModel.getChannelClass();

        if (customChannelView == null) {
            Intent channelsView = new Intent(context, PaymentMethodsActivity.class);
            context.startActivity(channelsView);
        } else {
            Intent customChannelViewIntent = new Intent(context, customChannelView);
            context.startActivity(customChannelViewIntent);
        }
    }

    /**
     * With remembering disabled it always shows the channel list. With it enabled, the step chosen
     * by setInitialStep picks the screen. CHANNEL_VIEW shows the list. PAYMENT_FORM_VIEW branches
     * on the model's payment method type: CARD starts the SyncService card check, CHANNEL opens
     * the form, and a null method falls back to the list. Any other step opens nothing.
     */
    private void launchAppropriateView() {
        if (Configuration.isRememberLastSelectedChannel()) {
            switch (AppSDK.getInstance().getCurrentDotPayStep()) {

                case CHANNEL_VIEW:
                    setChannelView();
                    break;

                case PAYMENT_FORM_VIEW:
                    PaymentModel paymentModel = AppSDK.getInstance().getDataManager().getPaymentModel();
                    if (paymentModel.getPaymentMethod() != null) {
                        switch (paymentModel.getPaymentMethod().getPaymentMethodType()) {
                            case CARD:
                                validateAndPay();
                                break;

                            case CHANNEL:
                                setPaymentProcessView();
                                break;
                        }
                    } else
                        setChannelView();
                    break;
                default:
                    break;
            }
        } else
            setChannelView();
    }

    /**
     * For CARD, the stored id is looked up in the card database. For CHANNEL, it is parsed as an
     * integer channel id, so a non-numeric id throws NumberFormatException.
     */
    private void setLastSelectedPaymentMethod(PaymentModel paymentModel) {
        if (AppSDK.getInstance().getPreferencesManager().getLastSelectedMethodType() != null) {
            switch (AppSDK.getInstance().getPreferencesManager().getLastSelectedMethodType()) {
                case CARD:
                    setLastSelectedCreditCardInfo(AppSDK.getInstance().getPreferencesManager().getLastSelectedPaymentMethodId(), paymentModel);
                    break;
                case CHANNEL:
                    paymentModel.setChannel(Integer.parseInt(AppSDK.getInstance().getPreferencesManager().getLastSelectedPaymentMethodId()));
                    break;
            }
        }
    }

    /**
     * Starts SyncService with the selected card's id, the amount string and sync type 4, and does
     * not wait for it. The model must hold a payment method, because its method id is read here.
     */
    private void validateAndPay() {
        PaymentModel paymentModel = AppSDK.getInstance().getDataManager().getPaymentModel();
        Intent serviceIntent = new Intent(context, SyncService.class);
        serviceIntent.putExtra("credit_card_id", paymentModel.getPaymentMethod().getMethodId());
        serviceIntent.putExtra("amount", paymentModel.getStringAmount());
        serviceIntent.putExtra("pl.syvelia.dotpay.SYNC_TYPE", 4);
        context.startService(serviceIntent);
    }


    private List<PaymentCardInfo> loadCreditCards() {
        return getInstance().getPaymentCardList();
    }

    private List<Channel> loadFavoriteChannels() {
        return getInstance().getListOfFavoriteChannels();
    }

    /**
     * Merges favourite channels and active stored cards into one list, so both kinds can be
     * ordered together by one comparator.
     */
    private List<PaymentMethod> loadFavoriteMethodsType() {
        List<PaymentMethod> paymentMethods = new ArrayList<>(loadFavoriteChannels());
        paymentMethods.addAll(loadCreditCards());
        return paymentMethods;
    }

    private void sortList(List<PaymentMethod> paymentMethods) {
        Collections.sort(paymentMethods, DateHelper.METHOD_PAYMENTS_COMPARATOR);
    }

    /**
     * Sorts ascending with METHOD_PAYMENTS_COMPARATOR and takes the last element, so it returns
     * the greatest element by that comparator. It returns null when there are neither favourite
     * channels nor active cards.
     */
    private PaymentMethod getPaymentMethodWithLatestDate() {
        List<PaymentMethod> paymentMethods = loadFavoriteMethodsType();
        sortList(paymentMethods);
        PaymentMethod paymentMethod = !paymentMethods.isEmpty() ? paymentMethods.get(paymentMethods.size() - 1) : null;
        return paymentMethod;
    }

    /**
     * Type and id are stored together so setLastSelectedPaymentMethod can read the id correctly: a
     * card id for CARD, an integer channel id for CHANNEL.
     */
    private void storeLastSelectedMethodIdAndType(PaymentMethod paymentMethod) {
        AppSDK.getInstance().getPreferencesManager().setLastSelectedMethodType(paymentMethod.getPaymentMethodType());
        AppSDK.getInstance().getPreferencesManager().setLastSelectedPaymentMethodId(paymentMethod.getMethodId());
    }

    /**
     * Returns the URL stored for the card. If the lookup throws SQLException it returns the passed
     * default; unregisterPaymentCard passes an empty string as that default.
     */
    private String getUnregisterUrl(String creditCardId, String unregisterUrl) {
        try {
            unregisterUrl = AppSDK.getInstance().getDBHelper().getUnregisterUrl(creditCardId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return unregisterUrl;
    }

    @NonNull
    private UnregisterData initUnregisterData(String creditCardId) {
        UnregisterData unregiserData = new UnregisterData();
        unregiserData.setCredit_card_id(creditCardId);
        unregiserData.setCredit_card_customer_id(AppSDK.getInstance().getPreferencesManager().get_credit_card_customer_id());
        unregiserData.setId(AppSDK.getInstance().getPreferencesManager().getMerchant_Id());
        unregiserData.setUnregister_type(UNREGISTER_TYPE);
        return unregiserData;
    }

    private PaymentCardInfo convertToCreditCard(CreditCardInfo creditCardInfo) {
        return CreditCardInfoDataMapper.transform(creditCardInfo);
    }

    /**
     * Fills the caller's list in place with ACTIVE cards only. An SQLException from the query
     * propagates before anything is added, so the caller's list stays as it was.
     */
    private void getConvertedCreditCardList(List<PaymentCardInfo> convertedPaymentCardInfo) throws SQLException {
        List<CreditCardInfo> creditCardInfoList = AppSDK.getInstance().getDBHelper().getCreditCardInfoList(CardState.ACTIVE);
        for (CreditCardInfo creditCardInfo : creditCardInfoList) {
            convertedPaymentCardInfo.add(convertToCreditCard(creditCardInfo));
        }
    }

    /**
     * Turns the stored card into a PaymentMethod marked CARD and puts it on the model. On a
     * database error the model's method stays as it was, and if none was set launchAppropriateView
     * falls back to the channel list.
     */
    private void setLastSelectedCreditCardInfo(String creditCardId, PaymentModel paymentModel) {
        PaymentMethod paymentMethod;
        try {
            paymentMethod = CreditCardInfoDataMapper.transform(AppSDK.getInstance().getDBHelper().getCreditCardInfo(creditCardId));
            paymentMethod.setPaymentMethodType(PaymentMethod.PaymentMethodType.CARD);
            paymentModel.setPaymentMethod(paymentMethod);
        } catch (SQLException e) {
            Log.d(TAG, "setLastSelectedCreditCardInfo: " + e.toString());
            e.printStackTrace();
        }
    }


    /**
     * Returns null when the database query throws SQLException.
     */
    private CreditCardInfo getCreditCardInfo(String cardId) {
        CreditCardInfo creditCardInfo = null;
        try {
            creditCardInfo = AppSDK.getInstance().getDBHelper().getCreditCardInfo(cardId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return creditCardInfo;
    }

    /**
     * Stamps the current date on the method object and on the stored card record. The method must
     * be a PaymentCardInfo, or the cast throws ClassCastException.
     */
    private void updateLastSelectedCreditCardInfo(PaymentMethod paymentMethod) {
        try {
            PaymentCardInfo paymentCardInfo = ((PaymentCardInfo) paymentMethod);
            paymentMethod.setRegistrationDate(DateHelper.generateDate());
            AppSDK.getInstance().getDBHelper().updateCreditCardInfo(paymentCardInfo.getPaymentCardId(), DateHelper.generateDate());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the card variant, but for channels. The method must be a Channel, and its new date
     * is persisted through updateChannel.
     */
    private void updateLastSelectedChannel(PaymentMethod paymentMethod) {
        try {
            paymentMethod.setRegistrationDate(DateHelper.generateDate());
            AppSDK.getInstance().getDBHelper().updateChannel((Channel) paymentMethod);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the result type to the client callback. Only OK calls onPaymentSuccess, and each listed
     * error type calls onPaymentFailure. A type without a case is only logged at the start and
     * reaches no callback. paymentManagerCallback must be set before any result arrives.
     */
    private void onPaymentResultEvent(PaymentEndedEventArgs paymentEndedEventArgs) {

        Log.d(TAG, "onPaymentResultEvent: ");
        switch (paymentEndedEventArgs.getErrorResult().getProcessResultType()) {

            case CONNECTION_ERROR:
                L.i("CONNECTION_ERROR");
                paymentManagerCallback.onPaymentFailure(paymentEndedEventArgs);
                break;

            case OK:
                L.i(" OK");
                paymentManagerCallback.onPaymentSuccess(paymentEndedEventArgs);
                break;

            case APPLICATION_ERROR:
                L.i("APPLICATION_ERROR");
                paymentManagerCallback.onPaymentFailure(paymentEndedEventArgs);
                break;

            case AUTHENTICATION_ERROR:
                L.i("AUTHENTICATION_ERROR");
                paymentManagerCallback.onPaymentFailure(paymentEndedEventArgs);
                break;

            case REQUIRED_PARAMETERS_NOT_PRESENT:
                L.i("REQUIRED_PARAMETERS_NOT_PRESENT");
                paymentManagerCallback.onPaymentFailure(paymentEndedEventArgs);
                break;

            case UNKNOWN_ACCOUNT:
                L.i("UNKNOWN_ACCOUNT");
                paymentManagerCallback.onPaymentFailure(paymentEndedEventArgs);
                break;

            case UNKNOWN_CURRENCY:
                L.i("UNKNOWN_CURRENCY");
                paymentManagerCallback.onPaymentFailure(paymentEndedEventArgs);
                break;

            case CANCELED:
                L.i("CANCELED");
                paymentManagerCallback.onPaymentFailure(paymentEndedEventArgs);
                break;

            case OPERATION_NOT_FOUND:
                L.i("OPERATION_NOT_FOUND");
                paymentManagerCallback.onPaymentFailure(paymentEndedEventArgs);
                break;

            case PAYMENT_API_EXPIRED:
                L.i("PAYMENT_API_EXPIRED");
                paymentManagerCallback.onPaymentFailure(paymentEndedEventArgs);
                break;

            case UNKNOWN_ERROR:
                L.i("UNKNOWN_ERROR payment manager");
                paymentManagerCallback.onPaymentFailure(paymentEndedEventArgs);
                break;


        }

    }

    /**
     * Forwards the registration outcome to the callback stored by the latest registerPaymentCard:
     * OK passes the new card info, ERROR passes the error code. Other result types reach no
     * callback.
     */
    private void onCardRegistrationEvent(CardRegistrationEvent event) {
        switch (event.getCardRegistrationResultType()) {
            case OK:
                Log.d(TAG, "onCardRegistrationEvent: ok");
                cardRegisteredCallback.onSuccess(event.getPaymentCardInfo());
                break;
            case ERROR:
                Log.d(TAG, "onCardRegistrationEvent: ERROR");
                cardRegisteredCallback.onFailure(event.getErrorCode());
                break;

        }
    }

    /**
     * Continues the card path started by the no-argument validateAndPay. An available card opens
     * the payment form; otherwise the user is sent to the channel list to pick another method.
     */
    private void onPaymentCardValidationEvent(PaymentCardAvailabilityEvent event) {
        if (event.isCreditCardAvailable())
            setPaymentProcessView();
        else
            setChannelView();
    }

    /**
     * Does not stop at the first match, so with duplicate ids the last one wins. With no match,
     * or when the last selection was not a channel, the model's channel is left unchanged.
     */
    private void getLastSelectedChannel(PaymentModel paymentModel) {
        if (AppSDK.getInstance().getPreferencesManager().getLastSelectedMethodType() != PaymentMethod.PaymentMethodType.CHANNEL)
            return;
        Channel channel;
        // Reached only for the CHANNEL type, where the stored id must be an integer channel id.
        // Other text makes parseInt throw NumberFormatException.
        int channelId = Integer.parseInt(AppSDK.getInstance().getPreferencesManager().getLastSelectedPaymentMethodId());
        for (int i = 0; i < paymentModel.getChannels().size(); i++) {
            channel = paymentModel.getChannels().get(i);
            if (channel.getId() == channelId) {
                paymentModel.setChannel(channel);
            }
        }
    }

    /**
     * Only applies the left-to-right transition. registerPaymentCard has already started
     * WebViewProxyActivity before this runs.
     */
    private void initWebProxyActivity(Activity context) {
        AnimationHelper.startAnimatedActivity(context, AnimationHelper.AnimationDirection.LEFT_RIGHT);
    }

    /**
     * Packs card data, merchant id, currency, language and email into a Bundle under the extra key
     * paymentData, with process_type 2. payWithCard sends the same extra key with process_type 1,
     * so the two flows reaching WebViewProxyActivity differ by that value.
     */
    private void initRegistrationCardData(Activity activity, String merchatId, String email, String currency, String language, PaymentCardData paymentCardData) {
        Intent webProxyActivityIntent = new Intent(activity, WebViewProxyActivity.class);
        Bundle cardDataPackage = new Bundle();
        cardDataPackage.putParcelable("paymentCardData", paymentCardData);
        cardDataPackage.putString("merchant_id", merchatId);
        cardDataPackage.putString("currency", currency);
        cardDataPackage.putString("language", language);
        cardDataPackage.putString("email", email);
        cardDataPackage.putInt("process_type", 2);
        webProxyActivityIntent.putExtra("paymentData", cardDataPackage);
        activity.startActivity(webProxyActivityIntent);
    }

    /**
     * Finishes the calling activity after starting PaymentActivity, so the caller is removed from
     * the back stack before the transition is applied.
     */
    private void initPaymentForm(Activity activity) {
        Intent paymentFormIntent = new Intent(activity, PaymentActivity.class);
        activity.startActivity(paymentFormIntent);
        activity.finish();
        AnimationHelper.startAnimatedActivity(activity, AnimationHelper.AnimationDirection.LEFT_RIGHT);
    }

    /**
     * Objects.equals handles a null on either side. The default is cleared only when it equals the
     * removed id exactly, which is a case-sensitive comparison.
     */
    private void removeDefaultCard(String creditCardId) {
        if (Objects.equals(creditCardId, AppSDK.getInstance().getPreferencesManager().getDefaultPaymentCard())) {
            AppSDK.getInstance().getPreferencesManager().removeDefaultPaymentCard();
        }
    }

    /**
     * Compares case-insensitively, unlike removeDefaultCard. When the removed card was the
     * remembered method, the remembered method becomes channel 248. A later restore then parses
     * and sets that channel instead of looking up a deleted card.
     */
    private void removeLastSelectedPaymentMethodID(String creditCardId) {
        if (AppSDK.getInstance().getPreferencesManager().getLastSelectedPaymentMethodId().equalsIgnoreCase(creditCardId)) {
            AppSDK.getInstance().getPreferencesManager().removePaymentMethodId();
            AppSDK.getInstance().getPreferencesManager().setLastSelectedMethodType(PaymentMethod.PaymentMethodType.CHANNEL);
            AppSDK.getInstance().getPreferencesManager().setLastSelectedPaymentMethodId(Integer.toString(248));
        }
    }

    /**
     * Fills the shared PaymentModel from the caller's PaymentInformation without fetching
     * channels, for the one-click path. It stores the Activity used later for error strings and
     * for launching screens.
     */
    private void initPaymentModel(Activity activity, PaymentInformation paymentInformation) {
        context = activity;
        PaymentModel paymentModel = AppSDK.getInstance().getDataManager().getPaymentModel();
        paymentModel.setLanguage(AppSDK.getInstance().getPreferencesManager().getApplicationLanguage());
        paymentModel.setRecipientId(paymentInformation.getMerchantId());
        AppSDK.getInstance().getPreferencesManager().setMerchant_Id(paymentInformation.getMerchantId());
        paymentModel.setAmount(paymentInformation.getAmount());
        paymentModel.setCurrency(paymentInformation.getCurrency());
        paymentModel.setDescription(paymentInformation.getDescription());
        Map<String, String> senderInformation = paymentInformation.getSenderInformation();
        paymentModel.setSenderInformation(senderInformation);
        // Expects a non-null sender map. An empty map skips the name and email fields; otherwise
        // the firstname, lastname and email keys are read, and a missing key gives null.
        if (senderInformation.size() != 0) {
            paymentModel.setRecipientName(senderInformation.get("firstname"));
            paymentModel.setRecipientLatName(senderInformation.get("lastname"));
            paymentModel.setRecipientEmail(senderInformation.get("email"));
        }
        paymentModel.setAdditionalInformation(paymentInformation.getAdditionalInformation());
        paymentModel.setUrlc(paymentInformation.getUrlc());
        setInitialStep(paymentInformation.getCurrency());
        // A customer id is generated only when preferences hold an empty one. After that the same
        // id is reused in every later session and sent with channel and token requests.
        if (AppSDK.getInstance().getPreferencesManager().get_credit_card_customer_id().isEmpty()) {
            AppSDK.getInstance().getPreferencesManager().add_credit_card_customer_id(UUIDHelper.generateCreditCardCustomerId());
        }
        setControl(paymentInformation.getControl(), paymentModel);
        paymentModel.setCredit_card_customer_id(AppSDK.getInstance().getPreferencesManager().get_credit_card_customer_id());
        AppSDK.getInstance().getDataManager().setPaymentModel(paymentModel);

    }

    private void initPaymentModelWithChannel(PaymentModel paymentModel) {
        // Looks up channel 248 among the model's loaded channels. If it is absent, get(0) throws
        // IndexOutOfBoundsException, so channels must already be loaded.
        Channel coopCard = getChannels(new int[]{248}).get(0);
        paymentModel.setLast_selected_channel(coopCard);
    }

    /**
     * Listener passed to the CVV dialog by showCvvDialog. The entry is checked by ValidatorHelper
     * against ^\d{3,4}$, which matches "123" or "1234" but not "12" or "12a". On a match it stores
     * the code, hides the keyboard, starts the card payment and closes the dialog. An entry that
     * does not match leaves the dialog open.
     */
    OnReadCvvValue mOnReadCvvValue = new OnReadCvvValue() {
        @Override
        public void getCvv(final Activity a, final EditText inputValueView, final Dialog itemDialog) {
            if (ValidatorHelper.isInputValidate(a, inputValueView, "^\\d{3,4}$")) {
                addCVV(AppSDK.getInstance().getDataManager().getPaymentModel(), inputValueView.getText().toString());
                KeyboardHelper.hideSoftKeyboard(a, inputValueView);
                payWithCard(a);
                itemDialog.dismiss();
            }
        }
    };


    /**
     * Puts the CVV in the same additional-information map that already carries the card id added
     * by oneClickPayment, under credit_card_security_code.
     */
    private void addCVV(PaymentModel paymentModel, String cvv) {
        paymentModel.getAdditionalInformation().put("credit_card_security_code", cvv);
    }

    /**
     * Marks the one-click process in preferences before starting WebViewProxyActivity with
     * process_type 1. The bundle itself carries no card details; the card id and any CVV are in
     * the model's additional information.
     */
    private void payWithCard(Activity a) {
        AppSDK.getInstance().getPreferencesManager().setOneClickProcess(true);
        Intent refreshIntent = new Intent(a, WebViewProxyActivity.class);
        Bundle cardDataPackage = new Bundle();
        cardDataPackage.putInt("process_type", 1);
        refreshIntent.putExtra("paymentData", cardDataPackage);
        a.startActivity(refreshIntent);
    }

    /**
     * Shows the default card's masked number in the CVV dialog, so the default card id in
     * preferences must match a stored card.
     */
    private void showCvvDialog(Activity a) {
        CreditCardInfo creditCardInfo = getCreditCardInfo(AppSDK.getInstance().getPreferencesManager().getDefaultPaymentCard());
        DialogFactory.createCustomCVVDialog(a, creditCardInfo.getMaskedNumber(), mOnReadCvvValue); // shows credit card dialog with insert cvv code field
    }

    /**
     * Decides the one-click outcome from the fresh merchant information. A registered card that
     * needs a CVV opens the CVV dialog, and one that does not is paid directly. An unregistered
     * card is deleted locally, with its preferences, and an UNREGISTERED_PAYMENT_CARD result is
     * posted on the EventBus.
     */
    private void handleValidationResult(MerchantInformation merchantInformation, String card_id, Activity context) {
        if (PaymentCardValidator.isCardRegistered(merchantInformation)) {
            if (PaymentCardValidator.isCVVRequired(merchantInformation)) {
                showCvvDialog(context);
            } else {
                payWithCard(context);
            }
        } else {
            removeCreditCard(card_id);
            PaymentEndedEventArgs args = new PaymentEndedEventArgs(null, new ProcessResult(ProcessResult.UNREGISTERED_PAYMENT_CARD, context.getString(R.string.dpsdk_lack_of_payment_card_message)));
            EventBus.getDefault().post(args);
        }
    }

    /**
     * Fetches the merchant's channels again, with the card id already in additional information,
     * and passes the response to handleValidationResult for the registration and CVV checks. Any
     * failure, network or HTTP, is posted as CONNECTION_ERROR.
     */
    private void validateAndPay(final Activity context, String recipient_id, String amount, String currency, String language, String credit_card_customer_id, final String credit_card_id, Map<String, String> additionalInformation) {
        DotPayInvoker.getInstance().getChannels(recipient_id, amount, currency, language, credit_card_customer_id, additionalInformation, new Callback<MerchantInformation>() {
            @Override
            public void success(MerchantInformation merchantInformation, Response response) {
                handleValidationResult(merchantInformation, credit_card_id, context);
            }

            @Override
            public void failure(RetrofitError error) {
                PaymentEndedEventArgs paymentEndedEventArgs = new PaymentEndedEventArgs(null, new ProcessResult(ProcessResult.CONNECTION_ERROR, context.getString(R.string.dpsdk_error_connection_message)));
                EventBus.getDefault().post(paymentEndedEventArgs);
            }
        });
    }

    //public methods

    public void initialize(final Activity activity, PaymentInformation paymentInformation) {
        // Entry point for a full payment session. It fills the shared PaymentModel from the
        // caller's data, picks the starting step, makes sure a customer id exists, sets the
        // control number, then starts the asynchronous channel fetch whose success opens the first
        // screen. It returns before any screen opens.
        this.context = activity;
        PaymentModel paymentModel = AppSDK.getInstance().getDataManager().getPaymentModel();
        paymentModel.setLanguage(AppSDK.getInstance().getPreferencesManager().getApplicationLanguage());
        paymentModel.setRecipientId(paymentInformation.getMerchantId());
        AppSDK.getInstance().getPreferencesManager().setMerchant_Id(paymentInformation.getMerchantId());
        paymentModel.setAmount(paymentInformation.getAmount());
        paymentModel.setCurrency(paymentInformation.getCurrency());
        paymentModel.setDescription(paymentInformation.getDescription());
        Map<String, String> senderInformation = paymentInformation.getSenderInformation();
        paymentModel.setSenderInformation(senderInformation);
        if (senderInformation.size() != 0) {
            paymentModel.setRecipientName(senderInformation.get("firstname"));
            paymentModel.setRecipientLatName(senderInformation.get("lastname"));
            paymentModel.setRecipientEmail(senderInformation.get("email"));
        }
        paymentModel.setAdditionalInformation(paymentInformation.getAdditionalInformation());
        paymentModel.setUrlc(paymentInformation.getUrlc());
        // Must run before initializeChannels, because launchAppropriateView reads the step chosen
        // here.
        setInitialStep(paymentInformation.getCurrency());
        if (AppSDK.getInstance().getPreferencesManager().get_credit_card_customer_id().isEmpty()) {
            AppSDK.getInstance().getPreferencesManager().add_credit_card_customer_id(UUIDHelper.generateCreditCardCustomerId());
        }
        paymentModel.setCredit_card_customer_id(AppSDK.getInstance().getPreferencesManager().get_credit_card_customer_id());
        AppSDK.getInstance().getDataManager().setPaymentModel(paymentModel);
        setControl(paymentInformation.getControl(), paymentModel);
        initializeChannels();

    }

    /**
     * Changing the language makes the next setInitialStep discard the remembered method, because
     * the saved channel language no longer matches.
     */
    public void setApplicationLanguage(String languageCode) {
        AppSDK.getInstance().getPreferencesManager().setApplicationLanguage(languageCode);
    }

    public String getApplicationLanguage() {
        return AppSDK.getInstance().getPreferencesManager().getApplicationLanguage();
    }

    /**
     * A version different from the one saved by the last setInitialStep makes the next session
     * clear the remembered method and start at the channel list.
     */
    public void setApplicationVersion(String applicationVersion) {
        AppSDK.getInstance().getPreferencesManager().setApplicationVersion(applicationVersion);
    }

    public String getApplicationVersion(){

        return AppSDK.getInstance().getPreferencesManager().getApplicationVersion();
    }

    /**
     * Stores only the id. oneClickPayment, showCvvDialog and getDefaultPaymentCard read it back
     * and look the card up in the database.
     */
    public void setDefaultPaymentCard(String creditCardId) {
        AppSDK.getInstance().getPreferencesManager().setDefaultPaymentCard(creditCardId);
    }

    public PaymentCardInfo getDefaultPaymentCard() throws NotFoundDefaultPaymentCardException {
        String paymentCardId = AppSDK.getInstance().getPreferencesManager().getDefaultPaymentCard();
        if (StringHelper.isNullOrEmpty(paymentCardId))
            throw new NotFoundDefaultPaymentCardException();

        return CreditCardInfoDataMapper.transform(getCreditCardInfo(paymentCardId));
    }

    public boolean isOneClickDataAvailable() {
        return AppSDK.getInstance().getPreferencesManager().isOneClickDataAvailable();
    }

    /**
     * oneClickPayment checks this flag first and throws OneClickUnableException when it is off.
     */
    public void setOneClickEnabled(boolean isOneClickEnabled) {
        AppSDK.getInstance().getPreferencesManager().setOneClickEnabled(isOneClickEnabled);
    }

    public boolean isOneClickEnabled() {
        return AppSDK.getInstance().getPreferencesManager().getOneClickEnabled();
    }


    /**
     * Filters the loaded channels by id, keeping the model's order rather than the order of the
     * ids. A channel is added once per matching id, so the ids {248, 248}, with channel 248
     * loaded, give a two-element list.
     */
    public List<Channel> getChannels(int[] id) {
        List<Channel> CHANNELS = new ArrayList<Channel>();
        PaymentModel paymentModel = AppSDK.getInstance().getDataManager().getPaymentModel();
        List<Channel> tmpChannels = paymentModel.getChannels();
        for (int i = 0; i < tmpChannels.size(); i++) {
            for (int j = 0; j < id.length; j++)
                if (tmpChannels.get(i).getId() == id[j])
                    CHANNELS.add(tmpChannels.get(i));
        }
        return CHANNELS;
    }

    /**
     * Same matching rule as the id overload, but by payment type compared with ==. Repeating a
     * type in the array repeats its channels.
     */
    public List<Channel> getChannels(PaymentType[] paymentTypes) {
        List<Channel> channels = new ArrayList<>();
        PaymentModel paymentModel = AppSDK.getInstance().getDataManager().getPaymentModel();
        List<Channel> tmpChannels = paymentModel.getChannels();
        for (Channel channel : tmpChannels) {
            for (int j = 0; j < paymentTypes.length; j++) {
                if (channel.getPaymentType() == paymentTypes[j]) {
                    channels.add(channel);
                }
            }
        }
        return channels;
    }

    /**
     * Keeps the channels whose is_offline flag equals the argument, in model order. Passing false
     * keeps only online channels.
     */
    public List<Channel> getChannels(boolean isOffline) {
        List<Channel> channels = new ArrayList<>();
        PaymentModel paymentModel = AppSDK.getInstance().getDataManager().getPaymentModel();
        List<Channel> tmpChannels = paymentModel.getChannels();
        for (Channel channel : tmpChannels) {
            if (channel.is_offline == isOffline) {
                channels.add(channel);
            }
        }
        return channels;
    }

    /**
     * Returns the model's channel list directly, without copying it here.
     */
    public List<Channel> getChannels() {
        return AppSDK.getInstance().getDataManager().getPaymentModel().getChannels();
    }

    /**
     * Blocking variant that also updates the shared model and restores the remembered channel
     * through getLastSelectedChannel. Network errors become NoConnectionException with a message
     * read from the stored context. An HTTP error without a parsable ErrorCode is not rethrown,
     * and null is returned.
     */
    public MerchantInformation getChannels(String recipient_id, String amount, String currency) throws PaymentOperationException, NoConnectionException {
        String languageH = AppSDK.getInstance().getPreferencesManager().getApplicationLanguage();
        PaymentModel paymentModel = AppSDK.getInstance().getDataManager().getPaymentModel();
        MerchantInformation merchantInformation = null;
        try {
            merchantInformation = DotPayInvoker.getInstance().getChannels(recipient_id, amount, currency, languageH, paymentModel.getCredit_card_customer_id(), paymentModel.getAdditionalInformation());
            if (merchantInformation != null) {
                paymentModel.setChannels(merchantInformation.getChannels());
                paymentModel.setPaymentDetails(merchantInformation.getPaymentDetails());
                paymentModel.setForms(merchantInformation.getForms());
                getLastSelectedChannel(paymentModel);
                AppSDK.getInstance().getDataManager().setPaymentModel(paymentModel);
            }
        } catch (RetrofitError error) {
            if (error.isNetworkError()) {
                throw new NoConnectionException(context.getString(R.string.dpsdk_error_connection_message));
            } else {
                if (error.getResponse() != null) {
                    ErrorCode errorCode = ErrorManager.GetErrorCode(error);
                    if (errorCode != null) {
                        throw new PaymentOperationException(errorCode);
                    }
                }
            }
        }
        return merchantInformation;
    }

    /**
     * Query only: unlike the three-argument overload, it leaves the PaymentModel untouched and
     * reads its message from AppSDK's context, so no earlier initialize is needed.
     */
    public MerchantInformation getChannels(String recipient_id, String amount, String currency, String language, String credit_card_customer_id, Map<String,String> additionalData) throws PaymentOperationException, NoConnectionException {
        MerchantInformation merchantInformation = null;
        try {
            merchantInformation = DotPayInvoker.getInstance().getChannels(recipient_id, amount, currency, language, credit_card_customer_id, additionalData);
        } catch (RetrofitError error) {
            if (error.isNetworkError()) {
                throw new NoConnectionException(AppSDK.getInstance().getContext().getString(R.string.dpsdk_error_connection_message));
            } else {
                if (error.getResponse() != null) {
                    ErrorCode errorCode = ErrorManager.GetErrorCode(error);
                    if (errorCode != null) {
                        throw new PaymentOperationException(errorCode);
                    }
                }
            }
        }
        return merchantInformation;
    }


    /**
     * Moves PLN to the front. The server's PLN entry is replaced by a new Currency with only the
     * code set, and the other entries keep their order. Example: [EUR, PLN, USD] becomes [PLN,
     * EUR, USD]. Without a PLN entry, the value inserted at index 0 is null. An HTTP error without
     * a parsable ErrorCode returns the list as built so far.
     */
    public List<Currency> getCurrencies() throws PaymentOperationException, NoConnectionException {
        List<Currency> list = new ArrayList<>();
        try {
            List<Currency> tmpList = DotPayInvoker.getInstance().getCurrencies();
            Currency currency = null;
            for (Currency c : tmpList) {
                if (c.getCurrency().equalsIgnoreCase("PLN")) {
                    currency = new Currency();
                    currency.setCurrency("PLN");
                } else {
                    list.add(c);
                }
            }
            list.add(0, currency);
        } catch (RetrofitError error) {
            if (error.isNetworkError()) {
                throw new NoConnectionException(AppSDK.getInstance().getContext().getString(R.string.dpsdk_error_connection_message));
            } else {
                if (error.getResponse() != null) {
                    ErrorCode errorCode = ErrorManager.GetErrorCode(error);
                    if (errorCode != null) {
                        throw new PaymentOperationException(errorCode);
                    }
                }
            }
        }
        return list;
    }


    /**
     * Keeps only the pl and en entries, compared case-insensitively, in server order. An HTTP
     * error without a parsable ErrorCode returns an empty list.
     */
    public List<Language> getLanguages() throws PaymentOperationException, NoConnectionException {
        List<Language> outputList = new ArrayList<>();
        List<Language> list = new ArrayList<>();
        try {
            list = DotPayInvoker.getInstance().getLanguages();
            for (Language language : list) {
                if (language.getLang().equalsIgnoreCase("pl") || language.getLang().equalsIgnoreCase("en")) {
                    outputList.add(language);
                }
            }
        } catch (RetrofitError error) {
            if (error.isNetworkError()) {
                throw new NoConnectionException(AppSDK.getInstance().getContext().getString(R.string.dpsdk_error_connection_message));
            } else {
                if (error.getResponse() != null) {
                    ErrorCode errorCode = ErrorManager.GetErrorCode(error);
                    if (errorCode != null) {
                        throw new PaymentOperationException(errorCode);
                    }
                }
            }
        }
        return outputList;
    }


    /**
     * Lists the ACTIVE stored cards. A database error gives an empty list instead of an exception.
     */
    public List<PaymentCardInfo> getPaymentCardList() {
        List<PaymentCardInfo> convertedCreditCardInfo = new ArrayList<>();
        try {
            getConvertedCreditCardList(convertedCreditCardInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return convertedCreditCardInfo;
    }

    /**
     * Returns the stored payment results only when the configuration enables it. Otherwise, or on
     * a database error, it returns an empty list.
     */
    public List<PaymentResult> loadTransactionList() {
        List<PaymentResult> list = new ArrayList<>();
        boolean isEnabled = Configuration.isLoadTransactionResultsMethod();
        if (isEnabled) {
            try {
                list = AppSDK.getInstance().getDBHelper().getPaymentResult();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Returns the favourite channels from the database, or an empty list when the query throws
     * SQLException.
     */
    public List<Channel> getListOfFavoriteChannels() {
        List<Channel> channelsList = new ArrayList<>();
        try {
            channelsList = AppSDK.getInstance().getDBHelper().getFavoriteChannels();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return channelsList;
    }

    public void deleteRelatedOperation(PaymentResult paymentResult) {
        try {
            AppSDK.getInstance().getDBHelper().deletePaymentResult(paymentResult);
        } catch (SQLException e) {
            L.d("Sql error - >: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Deletes the card, then clears any preference still pointing at it: the remembered method and
     * the default card. If the delete throws, both preferences stay as they were.
     */
    public void removeCreditCard(String creditCardId) {
        try {
            AppSDK.getInstance().getDBHelper().removeCreditCardInfo(creditCardId);
            removeLastSelectedPaymentMethodID(creditCardId);
            removeDefaultCard(creditCardId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters the card on the server first. Only after that call returns are the local record
     * and preferences removed and the model's last-selected channel reset, so a failed call keeps
     * the card stored locally. If the URL lookup fails, the empty default URL is what
     * UnregisterInvoker receives.
     */
    public void unregisterPaymentCard(String creditCardId) throws PaymentOperationException, NoConnectionException {
        UnregisterData unregisterData = initUnregisterData(creditCardId);
        String unregisterUrl = getUnregisterUrl(creditCardId, "");
        try {
            UnregisterInvoker.getInstance(unregisterUrl).unregisterCard(unregisterData);
            getInstance().removeCreditCard(creditCardId);
            updatePaymentModel();
        } catch (RetrofitError error) {
            if (error.isNetworkError()) {
                throw new NoConnectionException(AppSDK.getInstance().getContext().getString(R.string.dpsdk_error_connection_message));
            } else {
                if (error.getResponse() != null) {
                    ErrorCode errorCode = ErrorManager.GetErrorCode(error);
                    if (errorCode != null) {
                        throw new PaymentOperationException(errorCode);
                    }
                }
            }
        }
    }

    /**
     * Pays with the default card without showing the channel list. It requires one-click to be
     * enabled, a connection and a stored default card, and it tells apart no cards at all from
     * cards without a default. When isConnected returns false the method returns without any
     * event. A CONNECTION_ERROR is posted only when ConnectivityHelper throws.
     */
    public void oneClickPayment(Activity activity, PaymentInformation paymentModel) throws NotFoundPaymentCardException, NotFoundDefaultPaymentCardException, OneClickUnableException {
        try {
            if (!getInstance().isOneClickEnabled())
                throw new OneClickUnableException(activity.getString(R.string.dpsdk_one_click_unable_message));

            if (ConnectivityHelper.isConnected(activity)) {
                initPaymentModel(activity, paymentModel);
                String card_id = AppSDK.getInstance().getPreferencesManager().getDefaultPaymentCard();
                if (StringHelper.isNullOrEmpty(card_id)) {
                    if (getPaymentCardList().isEmpty()) {
                        throw new NotFoundPaymentCardException(activity.getString(R.string.dpsdk_lack_of_payment_cards_message));
                    }
                    throw new NotFoundDefaultPaymentCardException(activity.getString(R.string.dpsdk_lack_of_default_payment_card));
                }
                PaymentModel paymentDetails = AppSDK.getInstance().getDataManager().getPaymentModel();
                // The card id must be in additional information before validateAndPay, because
                // that map is sent with the channels request and the CVV dialog later adds to the
                // same map.
                addCreditCardId(paymentDetails, card_id);
                validateAndPay(activity, AppSDK.getInstance().getPreferencesManager().getMerchant_Id(), paymentDetails.getStringAmount(), paymentDetails.getCurrency(), paymentDetails.getLanguage(), paymentDetails.getCredit_card_customer_id(), card_id, paymentDetails.getAdditionalInformation());
            }
        } catch (ConnectionAnAvailableException e) {
            PaymentEndedEventArgs paymentEndedEventArgs = new PaymentEndedEventArgs(null, new ProcessResult(ProcessResult.CONNECTION_ERROR, activity.getString(R.string.dpsdk_error_connection_message)));
            EventBus.getDefault().post(paymentEndedEventArgs);
        }
    }

    /**
     * EventBus main-thread handler, found by its name. It receives each ResultEvent posted while
     * the singleton is registered, including those this class posts itself, and dispatches by
     * subtype. Other subtypes are ignored.
     */
    public void onEventMainThread(ResultEvent resultEvent) {
        if (resultEvent instanceof PaymentEndedEventArgs)
            onPaymentResultEvent((PaymentEndedEventArgs) resultEvent);
        else if (resultEvent instanceof CardRegistrationEvent) {
            onCardRegistrationEvent((CardRegistrationEvent) resultEvent);
        } else if (resultEvent instanceof PaymentCardAvailabilityEvent) {
            onPaymentCardValidationEvent((PaymentCardAvailabilityEvent) resultEvent);
        }

    }

    public void setPaymentManagerCallback(PaymentManagerCallback paymentManagerCallback) {
        this.paymentManagerCallback = paymentManagerCallback;
    }

    public void registerCustomChannelComponent(Context context, Class<?> customChannelView) {
        // Stores the class on the current PaymentModel, which setChannelView checks before falling
        // back to PaymentMethodsActivity. It also switches the custom channel view flag on in
        // Configuration.
        AppSDK.getInstance().getDataManager().getPaymentModel().setChannelClass(customChannelView);
        Configuration.setCustomChannelViewMethod(true);
    }

    public void registerCustomHistoryComponent(Context activity, Class<?> customHistoryView) {

    }

    /**
     * Starts the card-registration web flow and then applies the transition. The outcome comes
     * back as a CardRegistrationEvent routed to the callback stored here.
     */
    public void registerPaymentCard(Activity activity, String merchatId, String email, String currency, String language, PaymentCardData paymentCardData, CardRegisteredCallback callback) {
        cardRegisteredCallback = callback;
        initRegistrationCardData(activity, merchatId, email, currency, language, paymentCardData);
        initWebProxyActivity(activity);
    }

    /**
     * Called when the user picks a method. It remembers the method's id and type, refreshes its
     * date, points the model at the chosen channel, then opens the payment form and finishes the
     * caller. A card sets channel 248 on the model. A channel with id 248 is remembered but
     * neither re-dated nor set.
     */
    public void initialPaymentForm(Activity context, PaymentMethod paymentMethod) {
        storeLastSelectedMethodIdAndType(paymentMethod);
        String languageH = getAplicationLanguage();
        switch (paymentMethod.getPaymentMethodType()) {
            case CHANNEL:
                if (paymentMethod.getId() != 248) {
                    updateLastSelectedChannel(paymentMethod);
                    AppSDK.getInstance().getDataManager().getPaymentModel().setChannel(languageH, paymentMethod.getId());
                }
                break;
            case CARD:
                updateLastSelectedCreditCardInfo(paymentMethod);
                AppSDK.getInstance().getDataManager().getPaymentModel().setChannel(languageH, 248);
                break;
        }
        // Restores the remembered method right after storing it, so for a card the model's payment
        // method becomes the stored card record. This is skipped when remembering is disabled.
        setLastSelectedChannel(AppSDK.getInstance().getDataManager().getPaymentModel());
        initPaymentForm(context);
    }

    /**
     * Queries the result of one operation, with the same error translation as the other blocking
     * calls. It returns null when an HTTP error carries no parsable ErrorCode.
     */
    public PaymentResult getTransactionStatus(String recipientId, String operationId, String number, String language) throws PaymentOperationException, NoConnectionException {
        PaymentResult paymentResult = null;
        try {
            paymentResult = DotPayInvoker.getInstance().checkTransactionResult(recipientId, operationId, number, language);
        } catch (RetrofitError error) {
            if (error.isNetworkError()) {
                throw new NoConnectionException(AppSDK.getInstance().getContext().getString(R.string.dpsdk_error_connection_message));
            } else {
                if (error.getResponse() != null) {
                    ErrorCode errorCode = ErrorManager.GetErrorCode(error);
                    if (errorCode != null) {
                        throw new PaymentOperationException(errorCode);
                    }
                }
            }
        }
        return paymentResult;
    }

    /**
     * Overload that reads the recipient id, token, number and language from an earlier result. The
     * argument must not be null.
     */
    public PaymentResult getTransactionStatus(PaymentResult paymentResult) throws PaymentOperationException, NoConnectionException {
        PaymentResult _paymentResult = null;
        try {
            _paymentResult = DotPayInvoker.getInstance().checkTransactionResult(paymentResult.getRecipientId(), paymentResult.getToken(), paymentResult.getNumber(), paymentResult.getPaymentLanguage());
        } catch (RetrofitError error) {
            if (error.isNetworkError()) {
                throw new NoConnectionException(AppSDK.getInstance().getContext().getString(R.string.dpsdk_error_connection_message));
            } else {
                if (error.getResponse() != null) {
                    ErrorCode errorCode = ErrorManager.GetErrorCode(error);
                    if (errorCode != null) {
                        throw new PaymentOperationException(errorCode);
                    }
                }
            }
        }
        return _paymentResult;
    }

    /**
     * Unlike getTransactionStatus, every RetrofitError, HTTP errors included, becomes a
     * NoConnectionException built from the original error.
     */
    public PaymentResult checkTransactionResult(String recipientId, String token, String number, String language) throws NoConnectionException {
        PaymentResult paymentResult = null;
        try {
            paymentResult = DotPayInvoker.getInstance().checkTransactionResult(recipientId, token, number, language);
        } catch (RetrofitError error) {
            throw new NoConnectionException(error);

        }
        return paymentResult;
    }


    /**
     * Checks an operation token for the merchant and customer. It returns null when an HTTP error
     * carries no parsable ErrorCode.
     */
    public OperationTokenResult checkOperationTokenResult(String merchantId, String token, String number, String language, String credit_card_customer_id) throws PaymentOperationException, NoConnectionException {
        OperationTokenResult operationTokenResult = null;
        try {
            operationTokenResult = DotPayInvoker.getInstance().checkOperationToken(merchantId, token, number, language, credit_card_customer_id);
        } catch (RetrofitError error) {
            if (error.isNetworkError()) {
                throw new NoConnectionException(AppSDK.getInstance().getContext().getString(R.string.dpsdk_error_connection_message));
            } else {
                if (error.getResponse() != null) {
                    ErrorCode errorCode = ErrorManager.GetErrorCode(error);
                    if (errorCode != null) {
                        throw new PaymentOperationException(errorCode);
                    }
                }
            }
        }
        return operationTokenResult;
    }

    private class PaymentProcessState {
    }
}
