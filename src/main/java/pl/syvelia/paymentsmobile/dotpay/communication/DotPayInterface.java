/*
 * Declares the Retrofit REST contract for the payment API. A RestAdapter turns it into a live
 * client at runtime. Methods with a return value run synchronously: they block the caller until
 * the JSON reply is parsed into the model type. Methods that end in a Callback return void and
 * deliver the result or the error through that callback instead. Paths are appended to the
 * endpoint set on the adapter, so one contract serves both the test and release hosts. The invoker
 * classes in this package build that adapter and forward their calls here.
 */
package pl.syvelia.paymentsmobile.dotpay.communication;

import java.util.List;
import java.util.Map;

import pl.syvelia.paymentsmobile.dotpay.model.Json.Currency;
import pl.syvelia.paymentsmobile.dotpay.model.Json.Language;
import pl.syvelia.paymentsmobile.dotpay.model.Json.OperationTokenResult;
import pl.syvelia.paymentsmobile.dotpay.model.Json.PaymentResult;
import pl.syvelia.paymentsmobile.dotpay.model.Json.UnregisterData;
import pl.syvelia.paymentsmobile.dotpay.model.MerchantInformation;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Query;
import retrofit.http.QueryMap;

public interface DotPayInterface {

    @GET("/payment_api/langs/")
    public List<Language> getLanguages();

    @GET("/payment_api/currencies/")
    public List<Currency> getCurrencies();

    /**
     * Asynchronous channel lookup that includes a card id. The fixed query parameters are sent
     * first, then every entry of allInfo is added as an extra query parameter named by its key.
     */
    @GET("/payment_api/channels/")
    public void getChannels(@Query("id") String id,
                            @Query("amount") String amount,
                            @Query("currency") String currency,
                            @Query("lang") String lang,
                            @Query("credit_card_customer_id") String ccCustomerId,
                            @Query("credit_card_id") String ccId,
                            @QueryMap Map<String, String> allInfo,
                            Callback<MerchantInformation> callback);

    /**
     * Same request without the credit_card_id parameter, for callers that have a customer id but
     * no specific card.
     */
    @GET("/payment_api/channels/")
    public void getChannels(@Query("id") String id,
                            @Query("amount") String amount,
                            @Query("currency") String currency,
                            @Query("lang") String lang,
                            @Query("credit_card_customer_id") String ccCustomerId,
                            @QueryMap Map<String, String> allInfo,
                            Callback<MerchantInformation> callback);

    /**
     * Blocking form of the lookup with a card id; it returns the parsed MerchantInformation on the
     * calling thread instead of through a callback.
     */
    @GET("/payment_api/channels/")
    public MerchantInformation getChannels(@Query("id") String id,
                                           @Query("amount") String amount,
                                           @Query("currency") String currency,
                                           @Query("lang") String lang,
                                           @Query("credit_card_customer_id") String ccCustomerId,
                                           @Query("credit_card_id") String ccId,
                                           @QueryMap Map<String, String> allInfo);

    /**
     * Blocking form without credit_card_id.
     */
    @GET("/payment_api/channels/")
    public MerchantInformation getChannels(@Query("id") String id,
                                           @Query("amount") String amount,
                                           @Query("currency") String currency,
                                           @Query("lang") String lang,
                                           @Query("credit_card_customer_id") String ccCustomerId,
                                           @QueryMap Map<String, String> allInfo);

    @FormUrlEncoded
    @POST("/")
    public void registerCard(@Query("amount") String amount,
                             @Query("id") String id,
                             @Query("currency") String currency,
                             @Query("lang") String lang,
                             @Query("brandName") String brandName,
                             @Query("channel") String channel,
                             @Query("type") String type,
                             @Query("application") String application,
                             @Query("application_version") String application_version,
                             @Query("control") String control,
                             @Query("firstname") String firstname,
                             @Query("lastname") String lastname,
                             @Query("email") String email,
                             @Query("credit_card_customer_id") String credit_card_customer_id,
                             @Query("credit_card_store") String credit_card_store,
                             @Query("credit_card_registration") String credit_card_registration,
                             @Field("credit_card_number") String credit_card_number,
                             @Field("credit_card_security_code") String credit_card_security_code,
                             @Query("credit_card_expiration_date_month") String credit_card_expiration_date_month,
                             @Query("credit_card_expiration_date_year") String credit_card_expiration_date_year,
                             @Query("bylaw") String bylaw,
                             @Query("personal_data") String personal_data,
                             @Field("credit_card_issuer") String credit_card_issuer,
                             Callback<PaymentResult> callback);

    /**
     * Blocking request for an operation token tied to the merchant id, amount, currency, control
     * value and channel.
     */
    @GET("/payment_api/payment_operation_token/")
    public OperationTokenResult checkOperationToken(@Query("id") String id,
                                                    @Query("amount") String amount,
                                                    @Query("currency") String currency,
                                                    @Query("control") String control,
                                                    @Query("channel") String channel);

    /**
     * Blocking lookup of a payment's outcome by merchant id, token and operation number, localized
     * by lang.
     */
    @GET("/payment_api/payment_operation/")
    public PaymentResult checkTransactionResult(@Query("id") String id,
                                                @Query("token") String token,
                                                @Query("number") String number,
                                                @Query("lang") String lang);

    /**
     * Posts UnregisterData as a JSON body to /payment_api/ with explicit JSON Accept and
     * Content-Type headers. The raw Response is handed to the callback without conversion to a
     * model type.
     */
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    @POST("/payment_api/")
    public void unregisterCard(@Body UnregisterData data, Callback<Response> callback);

}
