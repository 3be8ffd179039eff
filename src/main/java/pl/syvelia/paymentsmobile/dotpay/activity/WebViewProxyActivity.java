/*
 * Makes one server call each time it starts, reports the answer through the EventBus, then
 * finishes. onCreate reads the bundle, chooses between card registration and payment, and calls
 * DotPayInvoker.registerCard with this activity as the Retrofit callback. The registration flag
 * set there decides which event success and failure post. A payment is stored by save before it is
 * sent, and a successful answer goes back through save. DataManager, and the database when
 * enabled, therefore hold the latest result.
 */
package pl.syvelia.paymentsmobile.dotpay.activity;

import android.app.Activity;
import android.os.Bundle;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;

import pl.syvelia.paymentsmobile.dotpay.AppSDK;
import pl.syvelia.paymentsmobile.dotpay.Configuration;
import pl.syvelia.paymentsmobile.dotpay.R;
import pl.syvelia.paymentsmobile.dotpay.communication.DotPayInvoker;
import pl.syvelia.paymentsmobile.dotpay.events.CardRegistrationEvent;
import pl.syvelia.paymentsmobile.dotpay.events.PaymentEndedEventArgs;
import pl.syvelia.paymentsmobile.dotpay.managers.ErrorManager;
import pl.syvelia.paymentsmobile.dotpay.managers.PreferencesManager;
import pl.syvelia.paymentsmobile.dotpay.model.Json.CreditCardInfo;
import pl.syvelia.paymentsmobile.dotpay.model.Json.ErrorCode;
import pl.syvelia.paymentsmobile.dotpay.model.Json.PaymentResult;
import pl.syvelia.paymentsmobile.dotpay.model.PaymentCardData;
import pl.syvelia.paymentsmobile.dotpay.model.PaymentModel;
import pl.syvelia.paymentsmobile.dotpay.model.ProcessResult;
import pl.syvelia.paymentsmobile.dotpay.utils.CreditCardInfoDataMapper;
import pl.syvelia.paymentsmobile.dotpay.utils.L;
import pl.syvelia.paymentsmobile.dotpay.utils.Settings;
import pl.syvelia.paymentsmobile.dotpay.utils.UUIDHelper;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Sends to the payment server, while showing progress, either the prepared payment (bundle
 * {@code paymentData}, {@code process_type} 1) or a card to register ({@code process_type} 2, with
 * the card and merchant in the bundle), and posts the answer as a result event.
 */
public class WebViewProxyActivity extends Activity implements Callback<PaymentResult> {
    /**
     * Channel id sent for card registration and for one-click payments.
     */
    private static final String CARD_CHANNEL = "248";
    /**
     * Set once in onCreate and read by the callbacks; true means process_type 2.
     */
    private boolean registration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dpsdk_activity_web_view_proxy);
        Bundle data = getIntent().getBundleExtra("paymentData");
        // Any other process_type is handled as a payment, including a missing one, which
        // Bundle.getInt returns as 0.
        registration = data.getInt("process_type") == 2;
        PreferencesManager preferences = AppSDK.getInstance().getPreferencesManager();
        if (registration) {
            // The customer id is generated only when preferences hold none, and later
            // registrations reuse the stored one.
            if (preferences.get_credit_card_customer_id().isEmpty())
                preferences.add_credit_card_customer_id(UUIDHelper.generateCreditCardCustomerId());
            PaymentCardData card = data.getParcelable("paymentCardData");
            // The card fields come from the PaymentCardData parcelable. Merchant, currency,
            // language and email come from the bundle. Each registration gets a fresh control
            // number.
            DotPayInvoker.getInstance().registerCard("1.00", data.getString("merchant_id"), data.getString("currency"),
                    data.getString("language"), null, CARD_CHANNEL, null, "android", Settings.getSDKVersion(),
                    UUIDHelper.generateControlNumber(), null, null, data.getString("email"),
                    preferences.get_credit_card_customer_id(), "1", "1", card.getNumber(), card.getCvv(),
                    card.getExpirationMonth(), card.getExpirationYear(), "1", "1", "", this);
        } else {
            PaymentModel model = AppSDK.getInstance().getDataManager().getPaymentModel();
            // A one-click payment is paid with the stored card, on the card channel.
            String channel = preferences.isOneClickProcess() ? CARD_CHANNEL : Integer.toString(model.getChannel());
            // The one-click flag is cleared as soon as it is read, so it applies to this payment
            // only.
            preferences.setOneClickProcess(false);
            // Kept before sending, so a payment whose answer never comes is found by the history sync.
            save(new PaymentResult(model.getRecipientId(), model.getControl(), model.getStringAmount(),
                    model.getCurrency(), channel, model.getLanguage()));
            // Same invoker method as registration, filled from the payment model. Card number and
            // expiry are null, and the security code comes from the model's additional
            // information.
            DotPayInvoker.getInstance().registerCard(model.getStringAmount(), model.getRecipientId(), model.getCurrency(),
                    model.getLanguage(), null, channel, null, "android", Settings.getSDKVersion(), model.getControl(),
                    model.getRecipientName(), model.getRecipientLastName(), model.getRecipientEmail(),
                    model.getCredit_card_customer_id(), null, null, null,
                    model.getAdditionalInformation().get("credit_card_security_code"), null, null, "1", "1", "", this);
        }
    }

    /**
     * The in-memory result is set first, so it is kept even when the database write is switched
     * off or fails. An SQLException here is only logged.
     */
    private void save(PaymentResult paymentResult) {
        AppSDK.getInstance().getDataManager().setPaymentResult(paymentResult);
        try {
            if (Configuration.isSaveTransactionResultsMethod())
                AppSDK.getInstance().getDBHelper().updatePaymentResult(paymentResult);
        } catch (SQLException e) {
            L.d("Sql error - >: " + e.getMessage());
        }
    }

    @Override
    public void success(PaymentResult paymentResult, Response response) {
        if (!registration) {
            // The answer is marked as complete and not interrupted before saving. For the same
            // control, it replaces the row stored before sending.
            paymentResult.setHasTransactionInfo(true);
            paymentResult.setIsTransactionInterrupted(false);
            save(paymentResult);
            EventBus.getDefault().post(new PaymentEndedEventArgs(paymentResult, new ProcessResult(ProcessResult.OK, null)));
        } else if (paymentResult.getCredit_card() != null) {
            CreditCardInfo card = paymentResult.getCredit_card();
            try {
                // A database failure is only logged; the card event is still posted.
                AppSDK.getInstance().getDBHelper().addCreditCardInfo(card);
            } catch (SQLException e) {
                L.d("Sql error - >: " + e.getMessage());
            }
            EventBus.getDefault().post(new CardRegistrationEvent(CreditCardInfoDataMapper.transform(card), null));
        } else {
            EventBus.getDefault().post(new CardRegistrationEvent(null, ProcessResult.ProcessResultType.UNKNOWN_ERROR.name()));
        }
        // Finishing after posting keeps this activity alive for exactly one answer.
        finish();
    }

    @Override
    public void failure(RetrofitError error) {
        // Network errors have no server response, so only other errors are parsed into an
        // ErrorCode. When none is found, the result is CONNECTION_ERROR with the localised
        // message.
        ErrorCode errorCode = error.isNetworkError() ? null : ErrorManager.GetErrorCode(error);
        ProcessResult result = errorCode != null ? new ProcessResult(errorCode.getErrorCode(), errorCode.getDetail())
                : new ProcessResult(ProcessResult.CONNECTION_ERROR, getString(R.string.dpsdk_error_connection_message));
        // Registration posts only the code, while payment posts the whole ProcessResult with a
        // null result.
        EventBus.getDefault().post(registration ? new CardRegistrationEvent(null, result.getCode())
                : new PaymentEndedEventArgs(null, result));
        finish();
    }
}
