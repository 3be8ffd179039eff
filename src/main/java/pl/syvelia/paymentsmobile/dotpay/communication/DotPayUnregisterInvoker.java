/*
 * Builds a fresh Retrofit client for DotPayInterface against a URL the caller supplies, with full
 * logging only when the stored application version is "Test version". Each getInstance call
 * constructs a new object and overwrites the static field, so no instance is reused between calls.
 * Unlike DotPayInvoker, no header interceptor is installed.
 */
package pl.syvelia.paymentsmobile.dotpay.communication;

import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import pl.syvelia.paymentsmobile.dotpay.AppSDK;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class DotPayUnregisterInvoker {

    private static DotPayUnregisterInvoker instance;
    private DotPayInterface dotPayInterface;

    private DotPayUnregisterInvoker(String url) {
        final OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(5000L, TimeUnit.MILLISECONDS);
        boolean testVersion = AppSDK.getInstance().getPreferencesManager().getApplicationVersion()
                .equalsIgnoreCase("Test version");
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(url)
                .setClient(new OkClient(okHttpClient))
                .setLogLevel(testVersion ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                .build();
        this.dotPayInterface = restAdapter.create(DotPayInterface.class);
    }

    public static DotPayUnregisterInvoker getInstance(String url) {
        instance = new DotPayUnregisterInvoker(url);
        return instance;
    }
}
