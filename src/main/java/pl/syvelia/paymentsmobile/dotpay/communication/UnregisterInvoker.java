/*
 * Sends a card-unregistration request synchronously to a URL chosen for each call. getInstance
 * always builds a new adapter for the given URL and replaces the static instance; unregisterCard
 * then posts the UnregisterData as JSON through UnregisterInterface and returns the raw Response.
 * Every request carries the application and application_version headers in any build. Logging is
 * full only when the stored version is "Test version".
 */
package pl.syvelia.paymentsmobile.dotpay.communication;

import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import pl.syvelia.paymentsmobile.dotpay.AppSDK;
import pl.syvelia.paymentsmobile.dotpay.model.Json.UnregisterData;
import pl.syvelia.paymentsmobile.dotpay.utils.Settings;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.client.Response;

public class UnregisterInvoker {

    private static UnregisterInvoker instance;
    private UnregisterInterface unregisterInterface;

    private UnregisterInvoker(String url) {

        final OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(5000L, TimeUnit.MILLISECONDS);
        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(url)
                .setClient(new OkClient(okHttpClient));

        // Requires AppSDK to be initialised and a non-null application version, since
        // equalsIgnoreCase is called on it directly.
        if (AppSDK.getInstance().getPreferencesManager().getApplicationVersion().equalsIgnoreCase("Test version")) {
            builder.setLogLevel(RestAdapter.LogLevel.FULL);
        } else {
            builder.setLogLevel(RestAdapter.LogLevel.NONE);
        }
        // requestInterceptor is declared after the constructor but is already assigned here, as
        // field initializers run before the constructor body.
        builder.setRequestInterceptor(requestInterceptor);
        RestAdapter restAdapter = builder.build();
        this.unregisterInterface = restAdapter.create(UnregisterInterface.class);
    }

    public static UnregisterInvoker getInstance(String url) {
        instance = new UnregisterInvoker(url);
        return instance;
    }

    RequestInterceptor requestInterceptor = new RequestInterceptor() {
        @Override
        public void intercept(RequestFacade request) {
            request.addHeader("application", "android");
            request.addHeader("application_version", Settings.getSDKVersion());
        }
    };

    /**
     * Blocks until the server answers and returns the unparsed Response, leaving status and body
     * handling to the caller.
     */
    public Response unregisterCard(UnregisterData data) {
        return unregisterInterface.unregisterCard(data);
    }
}
