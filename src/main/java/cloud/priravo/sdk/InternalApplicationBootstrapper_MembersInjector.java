/*
 * Fills the dependency fields of an existing InternalApplicationBootstrapper from seventeen Dagger
 * Providers. The constructor and the static create factory only store the providers, and nothing
 * is resolved until injectMembers runs. injectMembers calls get() on each provider and assigns the
 * result through the matching static setter, one field per setter. Because the setters write the
 * fields directly, those fields must be reachable from this package. Callers that already hold an
 * object can use a setter without any provider.
 */
package cloud.priravo.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import cloud.priravo.analytics.BeaconActionHistoryPublisher;
import cloud.priravo.job.ProxiJobScheduler;
import cloud.priravo.sdk.internal.PermissionChecker;
import cloud.priravo.sdk.internal.interfaces.FileManager;
import cloud.priravo.sdk.internal.interfaces.Platform;
import cloud.priravo.sdk.location.GeofenceManager;
import cloud.priravo.sdk.location.LocationHelper;
import cloud.priravo.sdk.notification.NotificationCreator;
import cloud.priravo.sdk.scanner.BeaconScanner;
import cloud.priravo.sdk.settings.SettingsManager;
import cloud.priravo.sdk.wifi.WiFiLocationManager;
import cloud.priravo.utils.MetaDataParser;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
        "all"
})
public final class InternalApplicationBootstrapper_MembersInjector implements MembersInjector<InternalApplicationBootstrapper> {
    // There is one provider per injected member, and their order here, in the constructor and in
    // create must stay aligned whenever a member is added or removed.
    private final Provider<BeaconScanner> scannerProvider;
    private final Provider<SettingsManager> settingsManagerProvider;
    private final Provider<BeaconActionHistoryPublisher> analyticsPublisherProvider;
    private final Provider<Context> contextProvider;
    private final Provider<FileManager> fileManagerProvider;
    private final Provider<PermissionChecker> permissionCheckerProvider;
    private final Provider<LocationHelper> locationHelperProvider;
    private final Provider<Platform> platformProvider;
    private final Provider<SharedPreferences> preferencesProvider;
    private final Provider<ProxiJobScheduler> proxiJobSchedulerProvider;
    private final Provider<GeofenceManager> geofenceManagerProvider;
    private final Provider<WiFiLocationManager> wiFiLocationManagerProvider;
    // The two Gson providers are kept apart: this one feeds the gson field and the next feeds
    // eventSerializer, so the bindings can supply two differently configured instances.
    private final Provider<Gson> gsonProvider;
    private final Provider<Gson> eventSerializerProvider;
    private final Provider<NotificationCreator> notificationCreatorProvider;
    private final Provider<MetaDataParser> metaDataParserProvider;
    private final Provider<AttributesManager> attributesManagerProvider;

    // The providers are positional. Swapping two of the same type, such as the two Gson providers,
    // still compiles but wires the wrong instance into each field.
    public InternalApplicationBootstrapper_MembersInjector(Provider<BeaconScanner> scannerProvider, Provider<SettingsManager> settingsManagerProvider, Provider<BeaconActionHistoryPublisher> analyticsPublisherProvider, Provider<Context> contextProvider, Provider<FileManager> fileManagerProvider, Provider<PermissionChecker> permissionCheckerProvider, Provider<LocationHelper> locationHelperProvider, Provider<Platform> platformProvider, Provider<SharedPreferences> preferencesProvider, Provider<ProxiJobScheduler> proxiJobSchedulerProvider, Provider<GeofenceManager> geofenceManagerProvider, Provider<WiFiLocationManager> wiFiLocationManagerProvider, Provider<Gson> gsonProvider, Provider<Gson> eventSerializerProvider, Provider<NotificationCreator> notificationCreatorProvider, Provider<MetaDataParser> metaDataParserProvider, Provider<AttributesManager> attributesManagerProvider) {
        this.scannerProvider = scannerProvider;
        this.settingsManagerProvider = settingsManagerProvider;
        this.analyticsPublisherProvider = analyticsPublisherProvider;
        this.contextProvider = contextProvider;
        this.fileManagerProvider = fileManagerProvider;
        this.permissionCheckerProvider = permissionCheckerProvider;
        this.locationHelperProvider = locationHelperProvider;
        this.platformProvider = platformProvider;
        this.preferencesProvider = preferencesProvider;
        this.proxiJobSchedulerProvider = proxiJobSchedulerProvider;
        this.geofenceManagerProvider = geofenceManagerProvider;
        this.wiFiLocationManagerProvider = wiFiLocationManagerProvider;
        this.gsonProvider = gsonProvider;
        this.eventSerializerProvider = eventSerializerProvider;
        this.notificationCreatorProvider = notificationCreatorProvider;
        this.metaDataParserProvider = metaDataParserProvider;
        this.attributesManagerProvider = attributesManagerProvider;
    }

    // A static factory with exactly the constructor's parameter order, so it carries the same risk
    // of mixing up providers of the same type.
    public static MembersInjector<InternalApplicationBootstrapper> create(Provider<BeaconScanner> scannerProvider, Provider<SettingsManager> settingsManagerProvider, Provider<BeaconActionHistoryPublisher> analyticsPublisherProvider, Provider<Context> contextProvider, Provider<FileManager> fileManagerProvider, Provider<PermissionChecker> permissionCheckerProvider, Provider<LocationHelper> locationHelperProvider, Provider<Platform> platformProvider, Provider<SharedPreferences> preferencesProvider, Provider<ProxiJobScheduler> proxiJobSchedulerProvider, Provider<GeofenceManager> geofenceManagerProvider, Provider<WiFiLocationManager> wiFiLocationManagerProvider, Provider<Gson> gsonProvider, Provider<Gson> eventSerializerProvider, Provider<NotificationCreator> notificationCreatorProvider, Provider<MetaDataParser> metaDataParserProvider, Provider<AttributesManager> attributesManagerProvider) {
        return new InternalApplicationBootstrapper_MembersInjector(scannerProvider, settingsManagerProvider, analyticsPublisherProvider, contextProvider, fileManagerProvider, permissionCheckerProvider, locationHelperProvider, platformProvider, preferencesProvider, proxiJobSchedulerProvider, geofenceManagerProvider, wiFiLocationManagerProvider, gsonProvider, eventSerializerProvider, notificationCreatorProvider, metaDataParserProvider, attributesManagerProvider);
    }

    @Override
    public void injectMembers(InternalApplicationBootstrapper instance) {
        // Providers are resolved one at a time in this order. If any get() throws, fields already
        // assigned keep their new values and later fields keep whatever they held before.
        injectScanner(instance, scannerProvider.get());
        injectSettingsManager(instance, settingsManagerProvider.get());
        injectAnalyticsPublisher(instance, analyticsPublisherProvider.get());
        // The Context is whatever the binding supplies; this code does not convert it to the
        // application context.
        injectContext(instance, contextProvider.get());
        injectFileManager(instance, fileManagerProvider.get());
        injectPermissionChecker(instance, permissionCheckerProvider.get());
        injectLocationHelper(instance, locationHelperProvider.get());
        injectPlatform(instance, platformProvider.get());
        injectPreferences(instance, preferencesProvider.get());
        // This is the scheduler that JobSettingsUpdateCallback later reaches through
        // bootstrapper.proxiJobScheduler when settings intervals change.
        injectProxiJobScheduler(instance, proxiJobSchedulerProvider.get());
        injectGeofenceManager(instance, geofenceManagerProvider.get());
        injectWiFiLocationManager(instance, wiFiLocationManagerProvider.get());
        // gson and eventSerializer are filled in two separate steps, so each depends only on its
        // own provider.
        injectGson(instance, gsonProvider.get());
        injectEventSerializer(instance, eventSerializerProvider.get());
        injectNotificationCreator(instance, notificationCreatorProvider.get());
        injectMetaDataParser(instance, metaDataParserProvider.get());
        // Last assignment. After this call every one of the seventeen fields has been written,
        // including any that a provider returned as null.
        injectAttributesManager(instance, attributesManagerProvider.get());
    }

    // Each static setter is a single field store with no null check and no check whether the field
    // was already set.
    public static void injectScanner(InternalApplicationBootstrapper instance, BeaconScanner scanner) {
        instance.scanner = scanner;
    }

    public static void injectSettingsManager(InternalApplicationBootstrapper instance, SettingsManager settingsManager) {
        instance.settingsManager = settingsManager;
    }

    public static void injectAnalyticsPublisher(InternalApplicationBootstrapper instance, BeaconActionHistoryPublisher analyticsPublisher) {
        // The field is named analyticsPublisher although its type is BeaconActionHistoryPublisher.
        instance.analyticsPublisher = analyticsPublisher;
    }

    public static void injectContext(InternalApplicationBootstrapper instance, Context context) {
        instance.context = context;
    }

    public static void injectFileManager(InternalApplicationBootstrapper instance, FileManager fileManager) {
        instance.fileManager = fileManager;
    }

    public static void injectPermissionChecker(InternalApplicationBootstrapper instance, PermissionChecker permissionChecker) {
        instance.permissionChecker = permissionChecker;
    }

    public static void injectLocationHelper(InternalApplicationBootstrapper instance, LocationHelper locationHelper) {
        instance.locationHelper = locationHelper;
    }

    public static void injectPlatform(InternalApplicationBootstrapper instance, Platform platform) {
        instance.platform = platform;
    }

    public static void injectPreferences(InternalApplicationBootstrapper instance, SharedPreferences preferences) {
        instance.preferences = preferences;
    }

    public static void injectProxiJobScheduler(InternalApplicationBootstrapper instance, ProxiJobScheduler proxiJobScheduler) {
        // JobSettingsUpdateCallback reads this field, so replacing it later changes which
        // scheduler receives interval updates.
        instance.proxiJobScheduler = proxiJobScheduler;
    }

    public static void injectGeofenceManager(InternalApplicationBootstrapper instance, GeofenceManager geofenceManager) {
        instance.geofenceManager = geofenceManager;
    }

    public static void injectWiFiLocationManager(InternalApplicationBootstrapper instance, WiFiLocationManager wiFiLocationManager) {
        instance.wiFiLocationManager = wiFiLocationManager;
    }

    public static void injectGson(InternalApplicationBootstrapper instance, Gson gson) {
        instance.gson = gson;
    }

    public static void injectEventSerializer(InternalApplicationBootstrapper instance, Gson eventSerializer) {
        // A separate Gson slot from injectGson. Nothing here checks whether both slots receive the
        // same instance.
        instance.eventSerializer = eventSerializer;
    }

    public static void injectNotificationCreator(InternalApplicationBootstrapper instance, NotificationCreator notificationCreator) {
        instance.notificationCreator = notificationCreator;
    }

    public static void injectMetaDataParser(InternalApplicationBootstrapper instance, MetaDataParser metaDataParser) {
        instance.metaDataParser = metaDataParser;
    }

    public static void injectAttributesManager(InternalApplicationBootstrapper instance, AttributesManager attributesManager) {
        // If the provider constructs a new AttributesManager, that constructor reads the stored
        // attribute JSON from SharedPreferences during injection.
        instance.attributesManager = attributesManager;
    }
}
