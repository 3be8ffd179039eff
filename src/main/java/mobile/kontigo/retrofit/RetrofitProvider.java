/*
 * Builds Retrofit service proxies that all get the same OkHttp setup. createService takes a client
 * builder from createHttpClientBuilder, which sets 60-second read and connect timeouts, retry on
 * connection failure and a NetworkInterceptor. It then adds an RxJava 2 call adapter so interface
 * methods may return Observables. Remote declares two form-encoded POST endpoints whose raw
 * response bodies are left for the caller to parse.
 */
package mobile.kontigo.retrofit;

import com.ihsanbal.logging.Level;
import com.ihsanbal.logging.LoggingInterceptor;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class RetrofitProvider {

    /**
     * Create the preconfigured instance of given interface type.
     *
     * @return the instance
     */
    public static <T> T createService(String baseApiUrl, Class<? extends T> classType) {
        // A new builder, and so a new OkHttpClient, is made on each call, so services created by
        // separate calls do not share a client or its connection pool.
        OkHttpClient.Builder httpClientBuilder = createHttpClientBuilder();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseApiUrl)
                .client(httpClientBuilder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        // Relative paths such as api/ruch/GetList.json resolve against baseApiUrl, and Retrofit
        // rejects a base URL whose path does not end in a slash.
        return retrofit.create(classType);
    }

    /**
     * Creates a base OkHttp client builder.
     *
     * @return OkHttp client builder
     */
    private static OkHttpClient.Builder createHttpClientBuilder() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        // With both timeouts at 60 seconds, a stalled request can wait up to a minute in each
        // phase before it fails.
        clientBuilder.readTimeout(60L, TimeUnit.SECONDS);
        clientBuilder.connectTimeout(60L, TimeUnit.SECONDS);
        clientBuilder.retryOnConnectionFailure(true);
        // A network interceptor runs only for requests that really go over the network, after
        // OkHttp has handled redirects and retries.
        clientBuilder.addNetworkInterceptor(new NetworkInterceptor());

        return clientBuilder;
    }

    /**
     * Returns a logging interceptor set to Level.HEADERS, so request and response bodies are not
     * logged.
     */
    private static LoggingInterceptor createLoggingInterceptor() {
        LoggingInterceptor httpLogging = new LoggingInterceptor.Builder()
                .c(true)
                .setLevel(Level.HEADERS)
                .log(5)
                .a("REQUEST")
                .b("RESPONSE").build();
        return httpLogging;
    }

    /**
     * Each method posts its arguments as form fields named sPattern and, for the list, sCity.
     * Because the Observable emits the whole Response, non-2xx statuses arrive as normal items and
     * only transport failures arrive as errors.
     */
    public interface Remote {

        @FormUrlEncoded
        @POST("api/ruch/GetList.json")
        Observable<Response<ResponseBody>> getRuchList(@Field("sPattern") String pattern, @Field("sCity") String city);

        @FormUrlEncoded
        @POST("api/ruch/GetCity.json")
        Observable<Response<ResponseBody>> getRuchPlaceList(@Field("sPattern") String pattern);

    }
}
