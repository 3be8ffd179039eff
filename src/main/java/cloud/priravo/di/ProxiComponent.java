/*
 * Declares the injection surface the SDK's classes call to receive their dependencies, and names
 * in @Component the three modules the graph is built from. @Singleton scopes cached bindings to
 * one component instance, so all injectMembers calls on the same component share the same objects.
 * ComponentFactory.create obtains a component by building ProxiModule from the application and
 * project id, leaving DatabaseModule to the builder's default.
 */
package cloud.priravo.di;

import android.app.Application;

import cloud.priravo.ProxiSdk;
import cloud.priravo.analytics.BeaconActionHistoryPublisher;
import cloud.priravo.job.jobs.PresentBeaconEventJob;
import cloud.priravo.job.jobs.SendScannerMessageJob;
import cloud.priravo.job.jobs.UpdateLayoutJob;
import cloud.priravo.job.jobs.UpdateSettingsJob;
import cloud.priravo.job.jobs.UploadHistoryJob;
import cloud.priravo.job.jobs.WifiJob;
import cloud.priravo.job.v14.OnBootCompletedReceiver;
import cloud.priravo.sdk.InternalApplicationBootstrapper;
import cloud.priravo.sdk.firebase.ProxiCloudFcmService;
import cloud.priravo.sdk.internal.AndroidPlatform;
import cloud.priravo.sdk.internal.transport.RetrofitTransport;
import cloud.priravo.sdk.location.GeofenceReceiver;
import cloud.priravo.sdk.notification.ActionReceiver;
import cloud.priravo.sdk.notification.NotificationCreator;
import cloud.priravo.sdk.receivers.ProxiCloudCodeReceiver;
import cloud.priravo.sdk.receivers.ScannerBroadcastReceiver;
import cloud.priravo.sdk.scanner.AbstractScanner;
import cloud.priravo.sdk.scanner.ScannerInjectionTarget;
import cloud.priravo.sdk.services.HostApplicationInBackgroundService;
import cloud.priravo.sdk.services.HostApplicationInForegroundService;
import cloud.priravo.sdk.services.NotifyConversionStatusService;
import cloud.priravo.sdk.services.PermissionService;
import cloud.priravo.sdk.services.ReportEventService;
import cloud.priravo.sdk.services.SetAdvertisingIdentifierService;
import cloud.priravo.sdk.services.SetLoggingService;
import cloud.priravo.sdk.services.UpdateSettingsService;
import cloud.priravo.sdk.services.UploadAnalyticsService;
import cloud.priravo.sdk.settings.SettingsManager;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(
        modules = { ProxiModule.class, DatabaseModule.class, LocationModule.class }
)
public interface ProxiComponent {

    // Java picks the overload by the argument's static type. A subclass instance passed through a
    // superclass-typed reference gets only the superclass overload's injections.
    void injectMembers(ProxiSdk proxiCloudSdk);
    void injectMembers(AndroidPlatform androidPlatform);
    // In DaggerProxiComponent, the overloads for SettingsManager, RetrofitTransport,
    // NotificationCreator, ScannerInjectionTarget and BeaconActionHistoryPublisher write nothing
    // into their argument.
    void injectMembers(SettingsManager settingsManager);
    void injectMembers(RetrofitTransport retrofitTransport);
    void injectMembers(NotificationCreator notificationCreator);
    void injectMembers(ScannerInjectionTarget scannerInjectionTarget);

    void injectMembers(BeaconActionHistoryPublisher beaconActionHistoryPublisher);

    // The six job overloads each give their job the component's shared bootstrapper.
    // PresentBeaconEventJob also receives the event serializer Gson.
    void injectMembers(PresentBeaconEventJob presentBeaconEventJob);
    void injectMembers(SendScannerMessageJob sendScannerMessageJob);
    void injectMembers(UpdateLayoutJob updateLayoutJob);
    void injectMembers(UpdateSettingsJob updateSettingsJob);
    void injectMembers(UploadHistoryJob updateHistoryJob);
    void injectMembers(WifiJob wifiJob);

    void injectMembers(OnBootCompletedReceiver onBootCompletedReceiver);
    void injectMembers(InternalApplicationBootstrapper applicationBootstrapper);
    void injectMembers(ProxiCloudFcmService proxiCloudFcmService);
    void injectMembers(GeofenceReceiver geofenceReceiver);
    void injectMembers(ActionReceiver actionReceiver);
    void injectMembers(ProxiCloudCodeReceiver proxiCloudCodeReceiver);
    void injectMembers(ScannerBroadcastReceiver scannerBroadcastReceiver);
    // AbstractScanner instances receive the job scheduler, location helper and settings
    // preferences rather than the bootstrapper.
    void injectMembers(AbstractScanner abstractScanner);

    void injectMembers(HostApplicationInBackgroundService hostApplicationInBackgroundService);
    void injectMembers(HostApplicationInForegroundService hostApplicationInForegroundService);
    void injectMembers(NotifyConversionStatusService notifyConversionStatusService);
    void injectMembers(PermissionService permissionService);
    // ReportEventService receives the analytics publisher and the LocationModule-bound location
    // helper.
    void injectMembers(ReportEventService reportEventService);
    void injectMembers(SetAdvertisingIdentifierService setAdvertisingIdentifierService);
    void injectMembers(SetLoggingService setLoggingService);
    void injectMembers(UpdateSettingsService updateSettingsService);
    void injectMembers(UploadAnalyticsService uploadAnalyticsService);

    // A holder for the static create method. Its private constructor prevents instances.
    final class ComponentFactory {
        private ComponentFactory() {}

        /**
         * Each call builds a separate component with its own cached graph. Objects are shared only
         * among callers that keep and reuse the same returned component.
         */
        public static ProxiComponent create(Application application, String projectId) {
            return DaggerProxiComponent.builder()
                    .setProvidersModule(new ProxiModule(application, projectId))
                    .build();
        }
    }

}
