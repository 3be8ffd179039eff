/*
 * Assembles the SDK's object graph for Dagger. The builder takes a ProxiModule and an optional
 * DatabaseModule, the private constructor passes them to initialize, and initialize wires one
 * Provider per dependency, giving each the providers it consumes. Almost every provider is wrapped
 * in DoubleCheck, so its first get() builds the object and later calls return that same instance
 * for the life of this component. No dependency object is built during initialize. Objects are
 * created lazily when an injectMembers overload asks for them. Each overload hands the caller's
 * instance to a private helper that writes the needed objects into it through the matching
 * _MembersInjector class, and five overloads write nothing.
 */
package cloud.priravo.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;

import cloud.priravo.ProxiCloudSdk_MembersInjector;
import cloud.priravo.ProxiSdk;
import cloud.priravo.job.ProxiJobScheduler;
import cloud.priravo.analytics.BeaconActionHistoryPublisher;
import cloud.priravo.analytics.database.AnalyticsDatabase;
import cloud.priravo.job.jobs.PresentBeaconEventJob;
import cloud.priravo.job.jobs.PresentBeaconEventJob_MembersInjector;
import cloud.priravo.job.jobs.SendScannerMessageJob;
import cloud.priravo.job.jobs.SendScannerMessageJob_MembersInjector;
import cloud.priravo.job.jobs.UpdateLayoutJob;
import cloud.priravo.job.jobs.UpdateLayoutJob_MembersInjector;
import cloud.priravo.job.jobs.UpdateSettingsJob;
import cloud.priravo.job.jobs.UpdateSettingsJob_MembersInjector;
import cloud.priravo.job.jobs.UploadHistoryJob;
import cloud.priravo.job.jobs.UploadHistoryJob_MembersInjector;
import cloud.priravo.job.jobs.WifiJob;
import cloud.priravo.job.jobs.WifiJob_MembersInjector;
import cloud.priravo.job.v14.OnBootCompletedReceiver;
import cloud.priravo.job.v14.OnBootCompletedReceiver_MembersInjector;
import cloud.priravo.sdk.AttributesManager;
import cloud.priravo.sdk.InternalApplicationBootstrapper;
import cloud.priravo.sdk.InternalApplicationBootstrapper_MembersInjector;
import cloud.priravo.sdk.firebase.FcmManager;
import cloud.priravo.sdk.firebase.ProxiCloudFcmService;
import cloud.priravo.sdk.firebase.ProxiCloudFcmService_MembersInjector;
import cloud.priravo.sdk.internal.AndroidPlatform;
import cloud.priravo.sdk.internal.AndroidPlatform_MembersInjector;
import cloud.priravo.sdk.internal.PermissionChecker;
import cloud.priravo.sdk.internal.interfaces.BluetoothPlatform;
import cloud.priravo.sdk.internal.interfaces.Clock;
import cloud.priravo.sdk.internal.interfaces.FileManager;
import cloud.priravo.sdk.internal.interfaces.HandlerManager;
import cloud.priravo.sdk.internal.interfaces.Platform;
import cloud.priravo.sdk.internal.interfaces.PlatformIdentifier;
import cloud.priravo.sdk.internal.transport.RetrofitApiService;
import cloud.priravo.sdk.internal.transport.RetrofitTransport;
import cloud.priravo.sdk.internal.transport.interfaces.Transport;
import cloud.priravo.sdk.location.GeofenceManager;
import cloud.priravo.sdk.location.GeofenceReceiver;
import cloud.priravo.sdk.location.GeofenceReceiver_MembersInjector;
import cloud.priravo.sdk.location.GeohashProvider;
import cloud.priravo.sdk.location.LocationHelper;
import cloud.priravo.sdk.notification.ActionReceiver;
import cloud.priravo.sdk.notification.ActionReceiver_MembersInjector;
import cloud.priravo.sdk.notification.NotificationCreator;
import cloud.priravo.sdk.receivers.ProxiCloudCodeReceiver;
import cloud.priravo.sdk.receivers.ProxiCloudCodeReceiver_MembersInjector;
import cloud.priravo.sdk.receivers.ScannerBroadcastReceiver;
import cloud.priravo.sdk.receivers.ScannerBroadcastReceiver_MembersInjector;
import cloud.priravo.sdk.resolver.ResolverConfiguration;
import cloud.priravo.sdk.scanner.AbstractScanner;
import cloud.priravo.sdk.scanner.AbstractScanner_MembersInjector;
import cloud.priravo.sdk.scanner.BeaconScanner;
import cloud.priravo.sdk.scanner.ScannerInjectionTarget;
import cloud.priravo.sdk.services.HostApplicationInBackgroundService;
import cloud.priravo.sdk.services.HostApplicationInBackgroundService_MembersInjector;
import cloud.priravo.sdk.services.HostApplicationInForegroundService;
import cloud.priravo.sdk.services.HostApplicationInForegroundService_MembersInjector;
import cloud.priravo.sdk.services.NotifyConversionStatusService;
import cloud.priravo.sdk.services.NotifyConversionStatusService_MembersInjector;
import cloud.priravo.sdk.services.PermissionService;
import cloud.priravo.sdk.services.PermissionService_MembersInjector;
import cloud.priravo.sdk.services.ReportEventService;
import cloud.priravo.sdk.services.ReportEventService_MembersInjector;
import cloud.priravo.sdk.services.SetAdvertisingIdentifierService;
import cloud.priravo.sdk.services.SetAdvertisingIdentifierService_MembersInjector;
import cloud.priravo.sdk.services.SetLoggingService;
import cloud.priravo.sdk.services.SetLoggingService_MembersInjector;
import cloud.priravo.sdk.services.UpdateSettingsService;
import cloud.priravo.sdk.services.UpdateSettingsService_MembersInjector;
import cloud.priravo.sdk.services.UploadAnalyticsService;
import cloud.priravo.sdk.services.UploadAnalyticsService_MembersInjector;
import cloud.priravo.sdk.settings.SettingsManager;
import cloud.priravo.sdk.wifi.WiFiLocationManager;
import cloud.priravo.utils.MetaDataParser;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * One instance of this class holds one set of cached objects, so two components built separately
 * share none of their singletons.
 */
public final class DaggerProxiComponent implements ProxiComponent {
  /**
   * Every provider field except resolverConfigurationProvider holds a DoubleCheck wrapper. All of
   * them are assigned in initialize, which only the constructor calls, and no method reassigns
   * them afterwards.
   */
  private Provider<LocationManager> locationManagerProvider;

  private Provider<LocationHelper> locationHelperProvider;

  /**
   * Typed as GeohashProvider but filled from the LocationModule factory. Only ReportEventService
   * receives it, where other classes get locationHelperProvider instead.
   */
  private Provider<GeohashProvider> playServicesLocationHelperProvider;

  private Provider<Context> applicationContextProvider;

  /**
   * General-purpose Gson used by the Retrofit service, file manager, analytics, geofence and
   * attributes providers, and injected into InternalApplicationBootstrapper.
   */
  private Provider<Gson> gsonProvider;

  private Provider<FileManager> fileManagerProvider;

  private Provider<PlatformIdentifier> platformIdentifierProvider;

  private Provider<ResolverConfiguration> resolverConfigurationProvider;

  private Provider<Clock> realClockProvider;

  private Provider<RetrofitApiService> realRetrofitApiServiceProvider;

  private Provider<Transport> realTransportProvider;

  private Provider<AnalyticsDatabase> provideAnalyticsDatabaseProvider;

  private Provider<SharedPreferences> settingsSharedPrefsProvider;

  private Provider<SettingsManager> settingsManagerProvider;

  private Provider<AttributesManager> attributesManagerProvider;

  private Provider<HandlerManager> androidHandlerManagerProvider;

  private Provider<PermissionChecker> permissionCheckerProvider;

  private Provider<BluetoothPlatform> androidBluetoothPlatformProvider;

  private Provider<Platform> androidPlatformProvider;

  private Provider<ProxiJobScheduler> proxiJobSchedulerProvider;

  private Provider<GeofenceManager> provideGeofenceManagerProvider;

  /**
   * A second, separately cached Gson binding, so it is distinct from gsonProvider.
   * PresentBeaconEventJob receives only this one, while InternalApplicationBootstrapper receives
   * both.
   */
  private Provider<Gson> eventSerializerProvider;

  private Provider<MetaDataParser> metaDataParserProvider;

  private Provider<cloud.priravo.sdk.notification.NotificationCreator> notificationCreatorProvider;

  private Provider<FcmManager> provideFcmManagerProvider;

  private Provider<WiFiLocationManager> wiFiLocationManagerProvider;

  private Provider<BeaconScanner> scannerProvider;

  /**
   * The single bootstrapper cached here is what almost all jobs, receivers and services in this
   * component receive.
   */
  private Provider<InternalApplicationBootstrapper> bootstrapperProvider;

  private Provider<BeaconActionHistoryPublisher> analyticsPublisherProvider;

  /**
   * Private so that Builder.build is the only way in, and build guarantees that neither module
   * argument is null by the time it gets here.
   */
  private DaggerProxiComponent(ProxiModule providersModule, DatabaseModule databaseModule) {
    initialize(providersModule, databaseModule);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each create call receives the current value of the provider fields it names, so a provider
   * must be assigned above every line that passes it. For example, moving the
   * applicationContextProvider assignment below settingsSharedPrefsProvider would hand that
   * factory null instead of a provider.
   */
  private void initialize(final ProxiModule providersModule, final DatabaseModule databaseModule) {
    // This is the root of the graph: most later providers draw the application context from this
    // one cached object.
    this.applicationContextProvider =
        DoubleCheck.provider(
            ProvidersModule_ProvideApplicationContextFactory.create(providersModule));

    this.gsonProvider =
        DoubleCheck.provider(ProvidersModule_ProvideGsonFactory.create(providersModule));

    // The platform identifier, analytics publisher, geofence, WiFi, notification and attributes
    // providers all read this same cached SharedPreferences. It is also injected directly into
    // AndroidPlatform, AbstractScanner and the bootstrapper.
    this.settingsSharedPrefsProvider =
        DoubleCheck.provider(
            ProvidersModule_ProvideSettingsSharedPrefsFactory.create(
                providersModule, applicationContextProvider));

    // Built before the Retrofit service because that factory takes it as an input.
    // SetAdvertisingIdentifierService is the only injection target that receives it directly.
    this.platformIdentifierProvider =
        DoubleCheck.provider(
            ProvidersModule_ProvideAndroidPlatformIdentifierFactory.create(
                providersModule,
                applicationContextProvider,
                settingsSharedPrefsProvider));

    // Needs context, Gson and the platform identifier, all three assigned above.
    this.realRetrofitApiServiceProvider =
        DoubleCheck.provider(
            ProvidersModule_ProvideRealRetrofitApiServiceFactory.create(
                providersModule, applicationContextProvider,
                gsonProvider, platformIdentifierProvider));

    this.realClockProvider =
        DoubleCheck.provider(ProvidersModule_ProvideRealClockFactory.create(providersModule));

    this.fileManagerProvider =
        DoubleCheck.provider(
            ProvidersModule_ProvideFileManagerFactory.create(
                providersModule, applicationContextProvider, gsonProvider));

    // The transport sits on the Retrofit service, clock and file manager. The settings manager,
    // analytics publisher and bootstrapper below all reuse this one cached transport.
    this.realTransportProvider =
        DoubleCheck.provider(
            ProvidersModule_ProvideRealTransportFactory.create(
                providersModule,
                realRetrofitApiServiceProvider,
                realClockProvider,
                fileManagerProvider));

    // Settings flow from here into the scanner, location helper, geofence manager and
    // LocationModule helper, so this provider is assigned before each of them.
    this.settingsManagerProvider =
        DoubleCheck.provider(
            ProvidersModule_ProvideSettingsManagerFactory.create(
                providersModule,
                realTransportProvider,
                fileManagerProvider));

    // A handler manager built from the module alone, with no inputs. It is shared by the scanner,
    // analytics publisher and bootstrapper.
    this.androidHandlerManagerProvider =
        DoubleCheck.provider(
            ProvidersModule_ProvideAndroidHandlerManagerFactory.create(providersModule));

    this.permissionCheckerProvider =
        DoubleCheck.provider(
            ProvidersModule_ProvidePermissionCheckerFactory.create(
                providersModule, applicationContextProvider));

    // Depends on the permission checker assigned just above. It feeds both the scanner and the
    // bootstrapper.
    this.androidBluetoothPlatformProvider =
        DoubleCheck.provider(
            ProvidersModule_ProvideAndroidBluetoothPlatformFactory.create(
                providersModule, applicationContextProvider, permissionCheckerProvider));

    // The scanner has the widest set of inputs here: settings, clock, file manager, handler
    // manager, Bluetooth platform and permission checker. Only InternalApplicationBootstrapper
    // injection asks for it.
    this.scannerProvider =
        DoubleCheck.provider(
            ProvidersModule_ProvideScannerFactory.create(
                providersModule,
                settingsManagerProvider,
                realClockProvider,
                fileManagerProvider,
                androidHandlerManagerProvider,
                androidBluetoothPlatformProvider,
                permissionCheckerProvider));

    // Comes from the DatabaseModule given to the constructor, which Builder.build replaces with a
    // new DatabaseModule when none was set.
    this.provideAnalyticsDatabaseProvider =
        DoubleCheck.provider(
            DatabaseModule_ProvideAnalyticsDatabaseFactory.create(
                databaseModule, applicationContextProvider));

    // Combines transport, clock, handler manager, preferences, Gson and the analytics database.
    // The FCM manager below depends on it, so it must stay above that assignment.
    this.analyticsPublisherProvider =
        DoubleCheck.provider(
            ProvidersModule_ProvideBeaconActionHistoryPublisherFactory.create(
                providersModule,
                realTransportProvider,
                realClockProvider,
                androidHandlerManagerProvider,
                settingsSharedPrefsProvider,
                gsonProvider,
                provideAnalyticsDatabaseProvider));

    this.locationManagerProvider =
        DoubleCheck.provider(
            ProvidersModule_ProvideLocationManagerFactory.create(
                providersModule, applicationContextProvider));

    // The location helper needs the LocationManager assigned just above plus the settings manager.
    // It is injected into the bootstrapper and AbstractScanner and feeds the geofence and FCM
    // providers.
    this.locationHelperProvider =
        DoubleCheck.provider(
            ProvidersModule_ProvideLocationHelperFactory.create(
                providersModule, locationManagerProvider, settingsManagerProvider));

    // This cached Platform goes only to the bootstrapper. Instances passed to
    // injectMembers(AndroidPlatform) are filled separately by injectAndroidPlatform.
    this.androidPlatformProvider =
        DoubleCheck.provider(
            ProvidersModule_ProvideAndroidPlatformFactory.create(
                providersModule, applicationContextProvider));

    this.proxiJobSchedulerProvider =
        DoubleCheck.provider(
            ProvidersModule_ProvideProxiJobSchedulerFactory.create(
                providersModule, applicationContextProvider));

    // Takes seven inputs, including the location helper, so it has to follow that assignment.
    this.provideGeofenceManagerProvider =
        DoubleCheck.provider(
            ProvidersModule_ProvideGeofenceManagerFactory.create(
                providersModule,
                applicationContextProvider,
                settingsManagerProvider,
                settingsSharedPrefsProvider,
                gsonProvider,
                permissionCheckerProvider,
                locationHelperProvider));

    this.wiFiLocationManagerProvider =
        DoubleCheck.provider(
            ProvidersModule_ProvideWiFiLocationManagerFactory.create(
                providersModule, applicationContextProvider, settingsSharedPrefsProvider));

    this.eventSerializerProvider =
        DoubleCheck.provider(ProvidersModule_ProvideEventSerializerFactory.create(providersModule));

    this.metaDataParserProvider =
        DoubleCheck.provider(
            ProvidersModule_ProvideMetaDataParserFactory.create(
                providersModule, applicationContextProvider));

    // The notification creator is shared by ProxiSdk, ActionReceiver, the bootstrapper and the FCM
    // manager.
    this.notificationCreatorProvider =
        DoubleCheck.provider(
            ProvidersModule_ProvideNotificationCreatorFactory.create(
                providersModule,
                applicationContextProvider,
                metaDataParserProvider,
                settingsSharedPrefsProvider));

    this.attributesManagerProvider =
        DoubleCheck.provider(
            ProvidersModule_ProvideAttributesManagerFactory.create(
                providersModule, gsonProvider, settingsSharedPrefsProvider));

    // Unscoped: a new configuration is created on every request.
    this.resolverConfigurationProvider =
        ProvidersModule_ProvideResolverConfigurationFactory.create(providersModule);

    // The bootstrapper gets the transport, handler manager, clock, Bluetooth platform and the
    // unscoped resolver configuration provider, all assigned above. DoubleCheck still caches the
    // bootstrapper itself.
    this.bootstrapperProvider =
        DoubleCheck.provider(
            ProvidersModule_ProvideInternalApplicationBootstrapperFactory.create(
                providersModule,
                realTransportProvider,
                androidHandlerManagerProvider,
                realClockProvider,
                androidBluetoothPlatformProvider,
                resolverConfigurationProvider));

    // The LocationModule factory's create takes only providers, with no module argument.
    this.playServicesLocationHelperProvider =
        DoubleCheck.provider(
            LocationModule_ProvidePlayServicesLocationHelperFactory.create(
                applicationContextProvider,
                permissionCheckerProvider,
                settingsManagerProvider));

    // Assigned last because it needs the analytics publisher, location helper and notification
    // creator from above.
    this.provideFcmManagerProvider =
        DoubleCheck.provider(
            ProvidersModule_ProvideFcmManagerFactory.create(
                providersModule,
                analyticsPublisherProvider,
                locationHelperProvider,
                notificationCreatorProvider,
                settingsSharedPrefsProvider,
                applicationContextProvider));
  }

  /**
   * Like every non-empty overload, this delegates to a private helper whose return value is
   * discarded. Only the fields written into the passed instance matter.
   */
  @Override
  public void injectMembers(ProxiSdk proxiCloudSdk) {
    injectProxiSdk(proxiCloudSdk);
  }

  @Override
  public void injectMembers(AndroidPlatform androidPlatform) {
    injectAndroidPlatform(androidPlatform);
  }

  /**
   * This overload and the four below it write nothing into their argument, so calling them leaves
   * the instance unchanged.
   */
  @Override
  public void injectMembers(SettingsManager settingsManager) {}

  @Override
  public void injectMembers(RetrofitTransport retrofitTransport) {}

  @Override
  public void injectMembers(NotificationCreator notificationCreator) {}

  @Override
  public void injectMembers(ScannerInjectionTarget scannerInjectionTarget) {}

  @Override
  public void injectMembers(BeaconActionHistoryPublisher beaconActionHistoryPublisher) {}

  /**
   * Each of the job overloads from here down to WifiJob delegates to its own helper.
   */
  @Override
  public void injectMembers(PresentBeaconEventJob presentBeaconEventJob) {
    injectPresentBeaconEventJob(presentBeaconEventJob);
  }

  @Override
  public void injectMembers(SendScannerMessageJob sendScannerMessageJob) {
    injectSendScannerMessageJob(sendScannerMessageJob);
  }

  @Override
  public void injectMembers(UpdateLayoutJob updateLayoutJob) {
    injectUpdateLayoutJob(updateLayoutJob);
  }

  @Override
  public void injectMembers(UpdateSettingsJob updateSettingsJob) {
    injectUpdateSettingsJob(updateSettingsJob);
  }

  @Override
  public void injectMembers(UploadHistoryJob uploadHistoryJob) {
    injectUploadHistoryJob(uploadHistoryJob);
  }

  @Override
  public void injectMembers(WifiJob wifiJob) {
    injectWifiJob(wifiJob);
  }

  @Override
  public void injectMembers(OnBootCompletedReceiver onBootCompletedReceiver) {
    injectOnBootCompletedReceiver(onBootCompletedReceiver);
  }

  @Override
  public void injectMembers(InternalApplicationBootstrapper applicationBootstrapper) {
    injectInternalApplicationBootstrapper(applicationBootstrapper);
  }

  @Override
  public void injectMembers(ProxiCloudFcmService proxiCloudFcmService) {
    injectProxiCloudFcmService(proxiCloudFcmService);
  }

  @Override
  public void injectMembers(GeofenceReceiver geofenceReceiver) {
    injectGeofenceReceiver(geofenceReceiver);
  }

  @Override
  public void injectMembers(ActionReceiver actionReceiver) {
    injectActionReceiver(actionReceiver);
  }

  @Override
  public void injectMembers(ProxiCloudCodeReceiver proxiCloudCodeReceiver) {
    injectProxiCloudCodeReceiver(proxiCloudCodeReceiver);
  }

  @Override
  public void injectMembers(ScannerBroadcastReceiver scannerBroadcastReceiver) {
    injectScannerBroadcastReceiver(scannerBroadcastReceiver);
  }

  @Override
  public void injectMembers(AbstractScanner abstractScanner) {
    injectAbstractScanner(abstractScanner);
  }

  @Override
  public void injectMembers(HostApplicationInBackgroundService hostApplicationInBackgroundService) {
    injectHostApplicationInBackgroundService(hostApplicationInBackgroundService);
  }

  @Override
  public void injectMembers(HostApplicationInForegroundService hostApplicationInForegroundService) {
    injectHostApplicationInForegroundService(hostApplicationInForegroundService);
  }

  @Override
  public void injectMembers(NotifyConversionStatusService notifyConversionStatusService) {
    injectNotifyConversionStatusService(notifyConversionStatusService);
  }

  @Override
  public void injectMembers(PermissionService permissionService) {
    injectPermissionService(permissionService);
  }

  @Override
  public void injectMembers(ReportEventService reportEventService) {
    injectReportEventService(reportEventService);
  }

  @Override
  public void injectMembers(SetAdvertisingIdentifierService setAdvertisingIdentifierService) {
    injectSetAdvertisingIdentifierService(setAdvertisingIdentifierService);
  }

  @Override
  public void injectMembers(SetLoggingService setLoggingService) {
    injectSetLoggingService(setLoggingService);
  }

  @Override
  public void injectMembers(UpdateSettingsService updateSettingsService) {
    injectUpdateSettingsService(updateSettingsService);
  }

  @Override
  public void injectMembers(UploadAnalyticsService uploadAnalyticsService) {
    injectUploadAnalyticsService(uploadAnalyticsService);
  }

  /**
   * The first get() on each provider builds that object, and later injections reuse it. For
   * example, injecting two ProxiSdk instances gives both the same NotificationCreator, FcmManager
   * and AttributesManager.
   */
  private ProxiSdk injectProxiSdk(ProxiSdk instance) {
    ProxiCloudSdk_MembersInjector.injectNotificationCreator(
        instance, notificationCreatorProvider.get());
    ProxiCloudSdk_MembersInjector.injectFcmManager(instance, provideFcmManagerProvider.get());
    ProxiCloudSdk_MembersInjector.injectAttributesManager(
        instance, attributesManagerProvider.get());
    return instance;
  }

  /**
   * Writes the cached settings preferences and clock into the given instance.
   */
  private AndroidPlatform injectAndroidPlatform(AndroidPlatform instance) {
    AndroidPlatform_MembersInjector.injectSettingsPreferences(
        instance, settingsSharedPrefsProvider.get());
    AndroidPlatform_MembersInjector.injectClock(instance, realClockProvider.get());
    return instance;
  }

  /**
   * Receives the shared bootstrapper and eventSerializerProvider's Gson, not gsonProvider's.
   */
  private PresentBeaconEventJob injectPresentBeaconEventJob(PresentBeaconEventJob instance) {
    PresentBeaconEventJob_MembersInjector.injectInternalApplicationBootstrapper(
        instance, bootstrapperProvider.get());
    PresentBeaconEventJob_MembersInjector.injectGson(instance, eventSerializerProvider.get());
    return instance;
  }

  /**
   * SendScannerMessageJob, UpdateLayoutJob, UpdateSettingsJob, UploadHistoryJob and WifiJob each
   * receive only the shared bootstrapper, through their own injector classes.
   */
  private SendScannerMessageJob injectSendScannerMessageJob(SendScannerMessageJob instance) {
    SendScannerMessageJob_MembersInjector.injectInternalApplicationBootstrapper(
        instance, bootstrapperProvider.get());
    return instance;
  }

  private UpdateLayoutJob injectUpdateLayoutJob(UpdateLayoutJob instance) {
    UpdateLayoutJob_MembersInjector.injectInternalApplicationBootstrapper(
        instance, bootstrapperProvider.get());
    return instance;
  }

  private UpdateSettingsJob injectUpdateSettingsJob(UpdateSettingsJob instance) {
    UpdateSettingsJob_MembersInjector.injectInternalApplicationBootstrapper(
        instance, bootstrapperProvider.get());
    return instance;
  }

  private UploadHistoryJob injectUploadHistoryJob(UploadHistoryJob instance) {
    UploadHistoryJob_MembersInjector.injectInternalApplicationBootstrapper(
        instance, bootstrapperProvider.get());
    return instance;
  }

  private WifiJob injectWifiJob(WifiJob instance) {
    WifiJob_MembersInjector.injectInternalApplicationBootstrapper(
            instance, bootstrapperProvider.get());
    return instance;
  }

  private OnBootCompletedReceiver injectOnBootCompletedReceiver(OnBootCompletedReceiver instance) {
    OnBootCompletedReceiver_MembersInjector.injectInternalApplicationBootstrapper(
        instance, bootstrapperProvider.get());
    return instance;
  }

  /**
   * Writes seventeen objects into the instance, so a first call here builds every one of them that
   * is not cached yet. The instance passed in is filled whether or not it is the one cached by
   * bootstrapperProvider.
   */
  private InternalApplicationBootstrapper injectInternalApplicationBootstrapper(
      InternalApplicationBootstrapper instance) {
    InternalApplicationBootstrapper_MembersInjector.injectScanner(instance, scannerProvider.get());
    InternalApplicationBootstrapper_MembersInjector.injectSettingsManager(
        instance, settingsManagerProvider.get());
    InternalApplicationBootstrapper_MembersInjector.injectAnalyticsPublisher(
        instance, analyticsPublisherProvider.get());
    InternalApplicationBootstrapper_MembersInjector.injectContext(
        instance, applicationContextProvider.get());
    InternalApplicationBootstrapper_MembersInjector.injectFileManager(
        instance, fileManagerProvider.get());
    InternalApplicationBootstrapper_MembersInjector.injectPermissionChecker(
        instance, permissionCheckerProvider.get());
    InternalApplicationBootstrapper_MembersInjector.injectLocationHelper(
        instance, locationHelperProvider.get());
    InternalApplicationBootstrapper_MembersInjector.injectPlatform(
        instance, androidPlatformProvider.get());
    InternalApplicationBootstrapper_MembersInjector.injectPreferences(
        instance, settingsSharedPrefsProvider.get());
    InternalApplicationBootstrapper_MembersInjector.injectProxiJobScheduler(
        instance, proxiJobSchedulerProvider.get());
    InternalApplicationBootstrapper_MembersInjector.injectGeofenceManager(
        instance, provideGeofenceManagerProvider.get());
    InternalApplicationBootstrapper_MembersInjector.injectWiFiLocationManager(
            instance, wiFiLocationManagerProvider.get());
    // gson and eventSerializer come from two separately cached providers.
    InternalApplicationBootstrapper_MembersInjector.injectGson(instance, gsonProvider.get());
    InternalApplicationBootstrapper_MembersInjector.injectEventSerializer(
        instance, eventSerializerProvider.get());
    InternalApplicationBootstrapper_MembersInjector.injectNotificationCreator(
        instance, notificationCreatorProvider.get());
    InternalApplicationBootstrapper_MembersInjector.injectMetaDataParser(
        instance, metaDataParserProvider.get());
    InternalApplicationBootstrapper_MembersInjector.injectAttributesManager(
        instance, attributesManagerProvider.get());
    return instance;
  }

  /**
   * The FCM service gets the same cached FcmManager that ProxiSdk receives.
   */
  private ProxiCloudFcmService injectProxiCloudFcmService(ProxiCloudFcmService instance) {
    ProxiCloudFcmService_MembersInjector.injectFcmManager(instance, provideFcmManagerProvider.get());
    return instance;
  }

  /**
   * GeofenceReceiver, ProxiCloudCodeReceiver and ScannerBroadcastReceiver each receive only the
   * shared bootstrapper.
   */
  private GeofenceReceiver injectGeofenceReceiver(GeofenceReceiver instance) {
    GeofenceReceiver_MembersInjector.injectBootstrapper(instance, bootstrapperProvider.get());
    return instance;
  }

  private ActionReceiver injectActionReceiver(ActionReceiver instance) {
    ActionReceiver_MembersInjector.injectNotificationCreator(
        instance, notificationCreatorProvider.get());
    return instance;
  }

  private ProxiCloudCodeReceiver injectProxiCloudCodeReceiver(ProxiCloudCodeReceiver instance) {
    ProxiCloudCodeReceiver_MembersInjector.injectBootstrapper(instance, bootstrapperProvider.get());
    return instance;
  }

  private ScannerBroadcastReceiver injectScannerBroadcastReceiver(
      ScannerBroadcastReceiver instance) {
    ScannerBroadcastReceiver_MembersInjector.injectBootstrapper(
        instance, bootstrapperProvider.get());
    return instance;
  }

  /**
   * The scanner base receives the job scheduler, the location helper from locationHelperProvider,
   * and the settings preferences.
   */
  private AbstractScanner injectAbstractScanner(AbstractScanner instance) {
    AbstractScanner_MembersInjector.injectProxiJobScheduler(instance, proxiJobSchedulerProvider.get());
    AbstractScanner_MembersInjector.injectLocationHelper(instance, locationHelperProvider.get());
    AbstractScanner_MembersInjector.injectPrefs(instance, settingsSharedPrefsProvider.get());
    return instance;
  }

  /**
   * Both host-application services, and the services from NotifyConversionStatusService onward
   * except SetAdvertisingIdentifierService, receive only the shared bootstrapper.
   */
  private HostApplicationInBackgroundService injectHostApplicationInBackgroundService(
      HostApplicationInBackgroundService instance) {
    HostApplicationInBackgroundService_MembersInjector.injectBootstrapper(
        instance, bootstrapperProvider.get());
    return instance;
  }

  private HostApplicationInForegroundService injectHostApplicationInForegroundService(
      HostApplicationInForegroundService instance) {
    HostApplicationInForegroundService_MembersInjector.injectBootstrapper(
        instance, bootstrapperProvider.get());
    return instance;
  }

  private NotifyConversionStatusService injectNotifyConversionStatusService(
      NotifyConversionStatusService instance) {
    NotifyConversionStatusService_MembersInjector.injectInternalApplicationBootstrapper(
        instance, bootstrapperProvider.get());
    return instance;
  }

  private PermissionService injectPermissionService(PermissionService instance) {
    PermissionService_MembersInjector.injectInternalApplicationBootstrapper(
        instance, bootstrapperProvider.get());
    return instance;
  }

  /**
   * This is the only injection that uses playServicesLocationHelperProvider for its location
   * helper. Every other location helper in this component comes from locationHelperProvider.
   */
  private ReportEventService injectReportEventService(ReportEventService instance) {
    ReportEventService_MembersInjector.injectAnalyticsPublisher(
        instance, analyticsPublisherProvider.get());
    ReportEventService_MembersInjector.injectLocationHelper(
        instance, playServicesLocationHelperProvider.get());
    return instance;
  }

  /**
   * Receives the same cached platform identifier that the Retrofit service factory was given.
   */
  private SetAdvertisingIdentifierService injectSetAdvertisingIdentifierService(
      SetAdvertisingIdentifierService instance) {
    SetAdvertisingIdentifierService_MembersInjector.injectPlatformIdentifier(
        instance, platformIdentifierProvider.get());
    return instance;
  }

  private SetLoggingService injectSetLoggingService(SetLoggingService instance) {
    SetLoggingService_MembersInjector.injectInternalApplicationBootstrapper(
        instance, bootstrapperProvider.get());
    return instance;
  }

  private UpdateSettingsService injectUpdateSettingsService(UpdateSettingsService instance) {
    UpdateSettingsService_MembersInjector.injectInternalApplicationBootstrapper(
        instance, bootstrapperProvider.get());
    return instance;
  }

  private UploadAnalyticsService injectUploadAnalyticsService(UploadAnalyticsService instance) {
    UploadAnalyticsService_MembersInjector.injectInternalApplicationBootstrapper(
        instance, bootstrapperProvider.get());
    return instance;
  }

  /**
   * Collects the modules before build. Each setter rejects null with a NullPointerException and
   * returns the builder for chaining.
   */
  public static final class Builder {
    private ProxiModule providersModule;

    private DatabaseModule databaseModule;

    private Builder() {}

    /**
     * Throws an IllegalStateException if setProvidersModule was never called. Each call returns a
     * new component with its own caches.
     */
    public ProxiComponent build() {
      Preconditions.checkBuilderRequirement(providersModule, ProxiModule.class);
      // The default is stored in the field, so calling build() again on the same builder reuses
      // that same DatabaseModule.
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      return new DaggerProxiComponent(providersModule, databaseModule);
    }

    /**
     * A second call replaces the module set by the first, and only the last one set reaches build.
     */
    public Builder setProvidersModule(ProxiModule providersModule) {
      this.providersModule = Preconditions.checkNotNull(providersModule);
      return this;
    }

    // LocationModule only has static bindings, so the instance is checked but not kept.
    @Deprecated
    public Builder setLocationModule(LocationModule locationModule) {
      Preconditions.checkNotNull(locationModule);
      return this;
    }

    public Builder setDatabaseModule(DatabaseModule databaseModule) {
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }
  }
}
