/*
 * Holds one process-wide, lazily created client for the payment API and forwards each call
 * unchanged to a Retrofit implementation of DotPayInterface. The constructor reads the stored
 * application version once. "Test version" selects the test endpoint, full logging and a header
 * interceptor; any other value selects the release endpoint with logging off and no extra headers.
 * Because that choice is fixed at construction, reset must be called after the version setting
 * changes so the next getInstance builds a new adapter. Synchronous methods block the caller,
 * while callback methods return at once.
 */
package pl.syvelia.paymentsmobile.dotpay.communication;

import com.squareup.okhttp.OkHttpClient;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import pl.syvelia.paymentsmobile.dotpay.AppSDK;
import pl.syvelia.paymentsmobile.dotpay.BuildConfig;
import pl.syvelia.paymentsmobile.dotpay.Constants;
import pl.syvelia.paymentsmobile.dotpay.model.Json.Currency;
import pl.syvelia.paymentsmobile.dotpay.model.Json.Language;
import pl.syvelia.paymentsmobile.dotpay.model.Json.OperationTokenResult;
import pl.syvelia.paymentsmobile.dotpay.model.Json.PaymentResult;
import pl.syvelia.paymentsmobile.dotpay.model.MerchantInformation;
import pl.syvelia.paymentsmobile.dotpay.utils.Settings;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class DotPayInvoker {

    private static DotPayInvoker instance;
    private DotPayInterface dotPayInterface;

    private DotPayInvoker() {
        final OkHttpClient okHttpClient = new OkHttpClient();
        // Only the connect timeout is set here; read and write timeouts stay at OkHttp's defaults.
        okHttpClient.setConnectTimeout(5000L, TimeUnit.MILLISECONDS);
        RestAdapter.Builder builder;
        // Requires AppSDK to be initialised and getApplicationVersion to return non-null, since
        // equalsIgnoreCase is called on the result directly. The comparison ignores case, so "test
        // version" also selects the test branch.
        if (AppSDK.getInstance().getPreferencesManager().getApplicationVersion().equalsIgnoreCase("Test version")) {
            builder = new RestAdapter.Builder()
                    .setEndpoint(Constants.DOT_PAY_WEB_PAYMENT_URL_TEST)
                    .setClient(new OkClient(okHttpClient));
            // FULL logs the request and response lines, headers and bodies of every call made
            // through this adapter.
            builder.setLogLevel(RestAdapter.LogLevel.FULL);
            // The interceptor field is already assigned here even though it is declared below the
            // constructor, because Java runs field initializers before the constructor body. Only
            // test builds receive the application and application_version headers.
            builder.setRequestInterceptor(requestInterceptor);
        } else {
            builder = new RestAdapter.Builder()
                    .setEndpoint(Constants.DOT_PAY_WEB_PAYMENT_URL_RELEASE)
                    .setClient(new OkClient(okHttpClient));
            builder.setLogLevel(RestAdapter.LogLevel.NONE);
        }
        RestAdapter restAdapter = builder.build();
        this.dotPayInterface = restAdapter.create(DotPayInterface.class);
    }

    /**
     * Adds the platform name and the SDK version as headers to every request this adapter sends.
     * It is created per instance, so a rebuilt invoker gets a new one.
     */
    RequestInterceptor requestInterceptor = new RequestInterceptor() {
        @Override
        public void intercept(RequestFacade request) {
            request.addHeader("application", "android");
            request.addHeader("application_version", Settings.getSDKVersion());
        }
    };


    /**
     * Creates the shared instance on the first call and returns that same object until reset
     * clears it.
     */
    public static DotPayInvoker getInstance() {
        if (instance == null) {
            instance = new DotPayInvoker();
        }
        return instance;
    }

    /**
     * Drops the cached instance so the next getInstance rebuilds the adapter and re-reads the
     * application version. References that callers already hold keep using the old adapter.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * Passes all 23 string arguments in the order DotPayInterface.registerCard declares them.
     * Local names differ from the query names: merchant_account_number becomes channel,
     * payment_type becomes type, and source_type becomes application. Reorder with care.
     */
    public void registerCard(String operation_amount, String merchant_id, String operation_currency,
                             String lang, String brand_name, String merchant_account_number,
                             String payment_type, String source_type, String source_version,
                             String control, String card_holder_firstname, String card_holder_lastname,
                             String card_holder_email, String credit_card_customer_id,
                             String credit_card_store, String credit_card_registration,
                             String credit_card_number, String credit_card_security_code,
                             String credit_card_expiration_date_month,
                             String credit_card_expiration_date_year, String bylaw,
                             String personal_data, String credit_card_issuer,
                             Callback<PaymentResult> callback) {
        dotPayInterface.registerCard(operation_amount, merchant_id, operation_currency, lang, brand_name,
                merchant_account_number, payment_type, source_type, source_version, control,
                card_holder_firstname, card_holder_lastname, card_holder_email,
                credit_card_customer_id, credit_card_store, credit_card_registration,
                credit_card_number, credit_card_security_code, credit_card_expiration_date_month,
                credit_card_expiration_date_year, bylaw, personal_data, credit_card_issuer, callback);
    }

    public List<Language> getLanguages() {
        return dotPayInterface.getLanguages();
    }

    public List<Currency> getCurrencies() {
        return dotPayInterface.getCurrencies();
    }

    /**
     * Callback form with a card id; the MerchantInformation or the error arrives through callback
     * after this method has returned.
     */
    public void getChannels(String merchaintId, String operationAmount, String operationCurrency,
                            String lang, String creditCardCustomerId, String creditCardId,
                            Map<String, String> additionalInfo,
                            Callback<MerchantInformation> callback) {
        dotPayInterface.getChannels(merchaintId, operationAmount, operationCurrency, lang,
                creditCardCustomerId, creditCardId, additionalInfo, callback);
    }

    /**
     * Blocking form with a card id; it returns only after the channel list has been received and
     * parsed.
     */
    public MerchantInformation getChannels(String merchaintId, String operationAmount, String operationCurrency,
                                           String lang, String creditCardCustomerId, String creditCardId,
                                           Map<String, String> additionalInfo) {
        return dotPayInterface.getChannels(merchaintId, operationAmount, operationCurrency, lang,
                creditCardCustomerId, creditCardId, additionalInfo);
    }

    /**
     * Same lookup without credit_card_id, in callback form.
     */
    public void getChannels(String merchaintId, String operationAmount, String operationCurrency,
                            String lang, String creditCardCustomerId, Map<String, String> additionalInfo,
                            Callback<MerchantInformation> callback) {
        dotPayInterface.getChannels(merchaintId, operationAmount, operationCurrency, lang,
                creditCardCustomerId, additionalInfo, callback);
    }

    /**
     * Same lookup without credit_card_id, blocking until the parsed result is available.
     */
    public MerchantInformation getChannels(String merchaintId, String operationAmount, String operationCurrency,
                                           String lang, String creditCardCustomerId,
                                           Map<String, String> additionalInfo) {
        return dotPayInterface.getChannels(merchaintId, operationAmount, operationCurrency, lang,
                creditCardCustomerId, additionalInfo);
    }

    /**
     * Blocking pass-through; the token result is returned on the calling thread.
     */
    public OperationTokenResult checkOperationToken(String id, String amount, String currency,
                                                    String control, String channel) {
        return dotPayInterface.checkOperationToken(id, amount, currency, control, channel);
    }

    public PaymentResult checkTransactionResult(String id, String token, String number, String lang) {
        return dotPayInterface.checkTransactionResult(id, token, number, lang);
    }
}
