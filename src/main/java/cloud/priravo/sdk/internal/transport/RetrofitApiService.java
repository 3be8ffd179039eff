/*
 * Builds one OkHttp client and a Retrofit interface for the server, and turns each request's
 * outcome into a TransportCallback call. The client keeps a small disk cache and an interceptor
 * that adds identity headers to every request, while all four public calls share enqueue, which
 * maps status codes and parses the body into the wanted type.
 */
package cloud.priravo.sdk.internal.transport;

import cloud.priravo.sdk.action.Action;
import cloud.priravo.sdk.internal.interfaces.PlatformIdentifier;
import cloud.priravo.sdk.internal.transport.interfaces.TransportCallback;
import cloud.priravo.sdk.internal.transport.model.HistoryBody;
import cloud.priravo.sdk.internal.transport.model.Layout;
import cloud.priravo.utils.serializers.ActionSerializer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * HTTP access to the proximity server. The base address is the system property kontigo.server
 * when set, else the configured one; each request carries the app key, the installation id and,
 * when known, the advertising id.
 */
public class RetrofitApiService {

    /**
     * Paths are resolved against the base address ending in /proxi/, so settings with revision 5
     * becomes <base>/proxi/settings?revision=5.
     */
    interface Api {
        @GET("settings")
        Call<ResponseBody> settings(@Query("revision") long revision);

        @GET("layout")
        Call<ResponseBody> layout();

        @POST("resolve")
        Call<ResponseBody> resolve(@Body RequestBody request);

        @POST("history")
        Call<ResponseBody> history(@Body RequestBody history);
    }

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Type SETTINGS = new TypeToken<Map<String, Object>>() {}.getType();
    private static final Type ACTIONS = new TypeToken<List<Action>>() {}.getType();

    private final Gson gson;
    private final Api api;
    /**
     * Volatile because the interceptor reads it on OkHttp's threads while setApiToken may run on
     * another; it starts as the empty string.
     */
    private volatile String apiToken = "";

    public RetrofitApiService(File cacheDir, Gson gson, final PlatformIdentifier platformIdentifier, String baseUrl) {
        // A copy of the given Gson with the Action adapter added, so the caller's instance is left
        // unchanged.
        this.gson = gson.newBuilder().registerTypeAdapter(Action.class, new ActionSerializer()).create();
        // The cache holds up to 1024 × 1024 = 1,048,576 bytes in a proxi folder under cacheDir.
        OkHttpClient client = new OkHttpClient.Builder()
                .cache(new Cache(new File(cacheDir, "proxi"), 1024 * 1024))
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        // Headers are read each time a request is sent, so a new token or
                        // advertising id applies from the next request on.
                        Request.Builder request = chain.request().newBuilder()
                                .header("X-Api-Key", apiToken)
                                .header("X-Device-Id", platformIdentifier.getDeviceInstallationIdentifier())
                                .header("User-Agent", platformIdentifier.getUserAgent());
                        String advertisingIdentifier = platformIdentifier.getAdvertiserIdentifier();
                        if (advertisingIdentifier != null) {
                            request.header("X-Advertising-Id", advertisingIdentifier);
                        }
                        return chain.proceed(request.build());
                    }
                })
                .build();
        // The kontigo.server system property, when set, overrides baseUrl; Retrofit needs the
        // trailing slash added here.
        api = new Retrofit.Builder()
                .baseUrl(System.getProperty("kontigo.server", baseUrl) + "/proxi/")
                .client(client)
                .build()
                .create(Api.class);
    }

    public void setApiToken(String apiToken) {
        // Null becomes the empty string, since OkHttp rejects null header values; the header is
        // then still sent.
        this.apiToken = apiToken == null ? "" : apiToken;
    }

    public void loadSettings(long revision, TransportCallback<Map<String, Object>> callback) {
        enqueue(api.settings(revision), SETTINGS, callback);
    }

    public void loadLayout(TransportCallback<Layout> callback) {
        enqueue(api.layout(), Layout.class, callback);
    }

    public void resolve(Map<String, Object> request, TransportCallback<List<Action>> callback) {
        enqueue(api.resolve(RequestBody.create(JSON, gson.toJson(request))), ACTIONS, callback);
    }

    public void publishHistory(HistoryBody history, TransportCallback<Object> callback) {
        enqueue(api.history(RequestBody.create(JSON, gson.toJson(history))), Object.class, callback);
    }

    /**
     * 304 (not modified) and an empty body answer null.
     */
    private <T> void enqueue(Call<ResponseBody> call, final Type type, final TransportCallback<T> callback) {
        // Retrofit on Android runs these callbacks on the main thread by default, and no executor
        // is set here.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // 304 is checked before isSuccessful, which would count it as a failure since it
                // lies outside 200–299.
                if (response.code() == 304) {
                    callback.onSuccess(null);
                } else if (!response.isSuccessful()) {
                    callback.onFailure(new IOException("HTTP " + response.code() + " from " + call.request().url()));
                } else {
                    try {
                        // string() reads the whole body and closes it; a missing body counts as
                        // empty.
                        String body = response.body() == null ? "" : response.body().string();
                        // An empty body gives null, and parse errors land in the catch and are
                        // reported as failures.
                        callback.onSuccess(body.isEmpty() ? null : gson.<T>fromJson(body, type));
                    } catch (IOException | RuntimeException e) {
                        callback.onFailure(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Throwables that aren't Exceptions, such as Errors, are wrapped in an IOException
                // to fit the callback.
                callback.onFailure(t instanceof Exception ? (Exception) t : new IOException(t));
            }
        });
    }
}
