/*
 * Provides most SDK singletons, all built from the Application and app key given to the
 * constructor. Several providers choose an implementation once, when the graph first builds them.
 * Bluetooth platform and beacon scanner fall back to no-op versions without Bluetooth permissions,
 * transport falls back without INTERNET, geofencing falls back when location services are
 * unavailable, and the job scheduler depends on API level. Named qualifiers separate these
 * bindings, so each consumer must ask for the same name to get the shared instance. Two Gson
 * bindings exist: an unqualified one for @Expose fields and ISO 8601 dates, and "eventSerializer"
 * for actions and URIs.
 */
package cloud.priravo.di;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.Uri;

import cloud.priravo.analytics.BeaconActionHistoryPublisher;
import cloud.priravo.analytics.database.AnalyticsDatabase;
import cloud.priravo.job.v14.AlarmJobScheduler;
import cloud.priravo.job.v23.ProxiJobSchedulerV23;
import cloud.priravo.job.ProxiJobScheduler;
import cloud.priravo.sdk.AttributesManager;
import cloud.priravo.sdk.InternalApplicationBootstrapper;
import cloud.priravo.sdk.action.Action;
import cloud.priravo.sdk.firebase.FcmManager;
import cloud.priravo.sdk.internal.AndroidBluetoothPlatform;
import cloud.priravo.sdk.internal.AndroidBluetoothPlatformV21;
import cloud.priravo.sdk.internal.AndroidPlatform;
import cloud.priravo.sdk.internal.AndroidPlatformIdentifier;
import cloud.priravo.sdk.internal.DefaultFileManager;
import cloud.priravo.sdk.internal.DefaultHandlerManager;
import cloud.priravo.sdk.internal.NoOpBluetoothPlatform;
import cloud.priravo.sdk.internal.PermissionChecker;
import cloud.priravo.sdk.internal.SystemClock2;
import cloud.priravo.sdk.internal.interfaces.BluetoothPlatform;
import cloud.priravo.sdk.internal.interfaces.Clock;
import cloud.priravo.sdk.internal.interfaces.FileManager;
import cloud.priravo.sdk.internal.interfaces.HandlerManager;
import cloud.priravo.sdk.internal.interfaces.Platform;
import cloud.priravo.sdk.internal.interfaces.PlatformIdentifier;
import cloud.priravo.sdk.internal.transport.NoOpTransport;
import cloud.priravo.sdk.internal.transport.RetrofitApiService;
import cloud.priravo.sdk.internal.transport.RetrofitTransport;
import cloud.priravo.sdk.internal.transport.interfaces.Transport;
import cloud.priravo.sdk.location.DummyGeofenceManager;
import cloud.priravo.sdk.location.GeofenceManager;
import cloud.priravo.sdk.location.LocationHelper;
import cloud.priravo.sdk.location.PlayServicesGeofenceManagerImpl;
import cloud.priravo.sdk.model.ISO8601TypeAdapter;
import cloud.priravo.sdk.notification.NotificationCreator;
import cloud.priravo.sdk.resolver.ResolverConfiguration;
import cloud.priravo.sdk.scanner.BeaconScanner;
import cloud.priravo.sdk.scanner.NoOpBeaconScanner;
import cloud.priravo.sdk.scanner.SdkScanner;
import cloud.priravo.sdk.settings.SettingsManager;
import cloud.priravo.sdk.wifi.WiFiLocationManager;
import cloud.priravo.utils.LocationServicesCheck;
import cloud.priravo.utils.MetaDataParser;
import cloud.priravo.utils.serializers.ActionSerializer;
import cloud.priravo.utils.serializers.UriSerializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ironz.binaryprefs.BinaryPreferencesBuilder;

import dagger.Module;
import dagger.Provides;

import java.util.Date;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public class ProxiModule {

    /**
     * This is the only Context the module hands out: provideContext returns it, so every
     * applicationContext parameter below is this Application.
     */
    private final Application application;
    /**
     * Copied into each ResolverConfiguration built by provideResolver.
     */
    private final String appKey;
    /**
     * Name of the binary preferences store; a different name opens a different store, so values
     * saved under this one would no longer be read.
     */
    private static final String PREFERENCES_NAME = "cloud.priravo.preferences_v2";

    public ProxiModule(Application application, String appKey) {
        this.application = application;
        this.appKey = appKey;
    }

    @Provides
    @Named("realBeaconActionHistoryPublisher")
    @Singleton
    public BeaconActionHistoryPublisher provideBeaconActionHistoryPublisher(@Named("realTransport") Transport transport,
                                                                     Clock clock,
                                                                     @Named("realHandlerManager") HandlerManager handlerManager,
                                                                     SharedPreferences sharedPreferences,
                                                                     Gson gsonBuilder,
                                                                     AnalyticsDatabase analyticsDatabase) {

        return new BeaconActionHistoryPublisher(transport,clock, handlerManager, sharedPreferences, gsonBuilder, analyticsDatabase);
    }

    @Provides
    @Singleton
    public AttributesManager provideActionStore(Gson gsonBuilder, SharedPreferences sharedPreferences) {

        return new AttributesManager(gsonBuilder, sharedPreferences);
    }

    /**
     * ResolverConfiguration is unscoped, so the bootstrapper receives its own fresh copy carrying
     * the app key when this singleton is first created.
     */
    @Provides
    @Singleton
    public InternalApplicationBootstrapper provideInternalApplicationBootstrapper(@Named("realTransport") Transport transport,
                                                                           @Named("realHandlerManager") HandlerManager handlerManager,
                                                                           Clock clock,
                                                                           @Named("androidBluetoothPlatform") BluetoothPlatform bluetoothPlatform,
                                                                           ResolverConfiguration resolverConfiguration) {

        return new InternalApplicationBootstrapper(transport, handlerManager, clock, bluetoothPlatform, resolverConfiguration);
    }

    @Provides
    @Singleton
    public FcmManager provideFirebaseNotifier(@Named("realBeaconActionHistoryPublisher") BeaconActionHistoryPublisher beaconActionHistoryPublisher,
                                  LocationHelper locationHelper,
                                  NotificationCreator notificationCreator,
                                  SharedPreferences sharedPreferences, Context applicationContext) {

        return new FcmManager(beaconActionHistoryPublisher, locationHelper, notificationCreator, sharedPreferences, applicationContext);
    }

    /**
     * Without Bluetooth permissions the no-op platform is returned at any API level. With them,
     * below Lollipop (API 21) the context-based platform is used, and from 21 on the V21 one.
     * Example: API 19 with permissions gives AndroidBluetoothPlatform. Being a singleton, the
     * choice is not revisited if permissions change later.
     */
    @Provides
    @Named("androidBluetoothPlatform")
    @Singleton
    public BluetoothPlatform provideAndroidBluetoothPlatform(Context applicationContext, PermissionChecker permissionChecker) {
        if (permissionChecker.hasBluetoothPermissions()) {
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                return new AndroidBluetoothPlatform(applicationContext, permissionChecker);
            }
            else {
                return new AndroidBluetoothPlatformV21(permissionChecker);
            }
        }

        return new NoOpBluetoothPlatform();
    }

    @Provides
    @Singleton
    public FileManager provideFileManager(Context applicationContext, Gson gson) {
        return new DefaultFileManager(applicationContext, gson);
    }

    @Provides
    @Named("realHandlerManager")
    @Singleton
    public HandlerManager provideHandlerManager() {
        return new DefaultHandlerManager();
    }

    @Provides
    @Named("androidPlatform")
    @Singleton
    public Platform provideAndroidPlatform(Context context) {
        return new AndroidPlatform(context);
    }

    @Provides
    @Named("androidPlatformIdentifier")
    @Singleton
    public PlatformIdentifier provideAndroidPlatformIdentifier(Context applicationContext, SharedPreferences sharedPreferences) {
        return new AndroidPlatformIdentifier(applicationContext, sharedPreferences);
    }

    /**
     * The HTTP cache lives in the app's cache directory, and requests carry the
     * "androidPlatformIdentifier" identity; configuration comes from
     * RetrofitTransport.DEFAULT_CONFIG.
     */
    @Provides
    @Named("realRetrofitApiService")
    @Singleton
    public RetrofitApiService provideRetrofitApiService(Context applicationContext,
                                                 Gson gson,
                                                 @Named("androidPlatformIdentifier") PlatformIdentifier platformIdentifier){

        return new RetrofitApiService(applicationContext.getCacheDir(), gson, platformIdentifier, RetrofitTransport.DEFAULT_CONFIG);
    }

    /**
     * The API service is resolved as a parameter before this body runs, so it is built even when
     * the no-op transport is returned. SettingsManager, the publisher and the bootstrapper all
     * take "realTransport", so without INTERNET they all send nothing.
     */
    @Provides
    @Named("realTransport")
    @Singleton
    public Transport provideTransport(@Named("realRetrofitApiService") RetrofitApiService retrofitApiService,
                               Clock clock,
                               FileManager fileManager) {

        // Built from provideContext(), the same Application the injected checker wraps.
        PermissionChecker permissionChecker = new PermissionChecker(provideContext());
        if(permissionChecker.hasPermission(Manifest.permission.INTERNET)) {
            return new RetrofitTransport(retrofitApiService, clock, fileManager);
        }

        return new NoOpTransport();
    }

    /**
     * Both branches rely on the availability check at creation time; the Dummy manager is used
     * when that check fails.
     */
    @Provides
    @Singleton
    public GeofenceManager provideLocationProvider(Context applicationContext,
                                           @Named("realSettingsManager") SettingsManager settingsManager,
                                           SharedPreferences sharedPreferences,
                                           Gson gson,
                                           PermissionChecker permissionChecker,
                                           LocationHelper locationHelper) {

        if (LocationServicesCheck.isAvailable(applicationContext)) {
            return new PlayServicesGeofenceManagerImpl(applicationContext,
                                        settingsManager,
                                        sharedPreferences,
                                        gson,
                                        permissionChecker,
                                        locationHelper);
        }
        else {
            return new DummyGeofenceManager();
        }

    }

    /**
     * Wraps the system LocationManager obtained by provideLocationManager.
     */
    @Provides
    @Singleton
    public LocationHelper provideLocationTracker(LocationManager locationManager,
                                          @Named("realSettingsManager") SettingsManager settingsManager) {

        return new LocationHelper(locationManager, settingsManager);
    }

    @Provides
    @Singleton
    public NotificationCreator provideNotificationHelper(Context context, MetaDataParser metaDataParser, SharedPreferences sharedPreferences) {
        return new NotificationCreator(context, metaDataParser, sharedPreferences);
    }

    /**
     * Uses the same permission test as provideAndroidBluetoothPlatform, so SdkScanner is only
     * paired with a real platform. isShouldRestoreBeaconStates is read once here, at construction.
     */
    @Provides
    @Singleton
    public BeaconScanner provideBeaconScanner(@Named("realSettingsManager") SettingsManager settingsManager,
                                       Clock clock,
                                       FileManager fileManager,
                                       @Named("realHandlerManager") HandlerManager handlerManager,
                                       @Named("androidBluetoothPlatform") BluetoothPlatform bluetoothPlatform,
                                       PermissionChecker permissionChecker) {

        if (permissionChecker.hasBluetoothPermissions()) {
            return new SdkScanner(settingsManager,
                                  settingsManager.isShouldRestoreBeaconStates(),
                                  clock,
                                  fileManager,
                                  handlerManager,
                                  bluetoothPlatform);
        }

        return new NoOpBeaconScanner();
    }

    /**
     * Shared by LocationModule, the scanner, geofencing and LocationHelper through the
     * "realSettingsManager" name.
     */
    @Provides
    @Named("realSettingsManager")
    @Singleton
    public SettingsManager provideSettingsManager(@Named("realTransport") Transport transport, FileManager fileManager) {
        return new SettingsManager(transport, fileManager);
    }

    @Provides
    @Singleton
    public Context provideContext() {
        return application;
    }

    /**
     * Casts the platform service, which getSystemService returns as Object.
     */
    @Provides
    @Singleton
    public LocationManager provideLocationManager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Provides
    @Singleton
    public WiFiLocationManager provideWiFiLocationManager(Context context, SharedPreferences sharedPreferences) {
        // initialize runs before the instance is handed out, so every consumer receives an already
        // initialized manager.
        WiFiLocationManager wiFiLocationManager = new WiFiLocationManager(sharedPreferences);
        wiFiLocationManager.initialize(context);

        return wiFiLocationManager;
    }

    @Provides
    @Singleton
    public MetaDataParser provideDeviceHelper(Context context) {

        return new MetaDataParser(context);
    }

    @Provides
    @Named("eventSerializer")
    @Singleton
    public Gson provideEventGson() {

        // Held as Object because registerTypeAdapter accepts any serializer or adapter type.
        Object actionSerializer = new ActionSerializer();
        Object uriSerializer = new UriSerializer();

        return new GsonBuilder()
                .registerTypeAdapter(Action.class, actionSerializer) //Using custom action serializer
                .registerTypeAdapter(Uri.class, uriSerializer) //Custom uri serializer
                .create();
    }

    @Provides
    @Singleton
    public NotificationManager provideNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Provides
    @Singleton
    public Gson provideGson() {

        return new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .registerTypeAdapter(Date.class, ISO8601TypeAdapter.DATE_ADAPTER)
                .setLenient()
                .create();
    }

    @Provides
    @Singleton
    public Clock provideClock() {

        return new SystemClock2();
    }

    @Provides
    @Singleton
    public PermissionChecker providePermissionChecker(Context context) {

        return new PermissionChecker(context);
    }

    /**
     * Below Marshmallow (API 23) an alarm-based scheduler is used, otherwise the V23 one; for
     * example API 22 gives AlarmJobScheduler.
     */
    @Provides
    @Singleton
    public ProxiJobScheduler provideJobScheduler(Context context) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            return new AlarmJobScheduler(context);
        } else {
            return new ProxiJobSchedulerV23(context);
        }
    }

    /**
     * Unscoped, so each injection point gets a new object, each carrying the same appKey.
     */
    @Provides
    public ResolverConfiguration provideResolver() {
        ResolverConfiguration resolverConfiguration = new ResolverConfiguration();
        resolverConfiguration.setAppKey(appKey);
        return resolverConfiguration;
    }

    @Provides
    @Singleton
    public SharedPreferences provideSharedPreferences(Context context) {
        // Exceptions from the store go to PreferencesErrorListener, which logs them.
        return new BinaryPreferencesBuilder(context)
                .name(PREFERENCES_NAME)
                .exceptionHandler(new PreferencesErrorListener(this)) // notify about exceptions with binary prefs
                .build();
    }
}
