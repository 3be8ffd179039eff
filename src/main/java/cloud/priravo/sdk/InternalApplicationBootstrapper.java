/*
 * Receives sightings from the scanner and geofence transitions, stores each one for analytics and
 * sends it with the user's attributes to the transport for resolution. handleBeaconEvent takes a
 * resolved event and presents it at once or schedules it as a delayed job; each presentation is
 * remembered per action uuid so beaconFilter can hold back repeats. The constructor injects the
 * fields, registers itself as listener, schedules the periodic jobs and loads the layout, so it
 * needs the SDK component set up first.
 */
package cloud.priravo.sdk;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import androidx.annotation.NonNull;

import cloud.priravo.ProxiSdk;
import cloud.priravo.analytics.BeaconActionHistoryPublisher;
import cloud.priravo.analytics.model.ActionConversion;
import cloud.priravo.job.ProxiJobScheduler;
import cloud.priravo.job.jobs.PresentBeaconEventJob;
import cloud.priravo.job.jobs.UpdateLayoutJob;
import cloud.priravo.job.jobs.UpdateSettingsJob;
import cloud.priravo.job.jobs.UploadHistoryJob;
import cloud.priravo.job.jobs.WifiJob;
import cloud.priravo.sdk.internal.PermissionChecker;
import cloud.priravo.sdk.internal.interfaces.BluetoothPlatform;
import cloud.priravo.sdk.internal.interfaces.Clock;
import cloud.priravo.sdk.internal.interfaces.FileManager;
import cloud.priravo.sdk.internal.interfaces.HandlerManager;
import cloud.priravo.sdk.internal.interfaces.Platform;
import cloud.priravo.sdk.internal.transport.interfaces.Transport;
import cloud.priravo.sdk.internal.transport.interfaces.TransportCallback;
import cloud.priravo.sdk.internal.transport.model.Layout;
import cloud.priravo.sdk.location.Geofence;
import cloud.priravo.sdk.location.GeofenceCallback;
import cloud.priravo.sdk.location.GeofenceManager;
import cloud.priravo.sdk.location.GeohashLocation;
import cloud.priravo.sdk.location.LocationHelper;
import cloud.priravo.sdk.model.BeaconId;
import cloud.priravo.sdk.model.GeofenceData;
import cloud.priravo.sdk.notification.NotificationCreator;
import cloud.priravo.sdk.resolver.BeaconEvent;
import cloud.priravo.sdk.resolver.ResolverConfiguration;
import cloud.priravo.sdk.scanner.BeaconScanner;
import cloud.priravo.sdk.scanner.ScanEvent;
import cloud.priravo.sdk.scanner.ScanEventListener;
import cloud.priravo.sdk.settings.SettingsManager;
import cloud.priravo.sdk.wifi.WiFiLocationManager;
import cloud.priravo.utils.ListUtils;
import cloud.priravo.utils.MetaDataParser;

import com.google.android.gms.location.LocationResult;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * The SDK's core. Sightings from the scanner and geofence transitions are recorded and resolved
 * through the server; the actions they trigger are presented (at once or after their delay) unless
 * the same action was presented within the message delay window. It also runs the periodic jobs'
 * work: settings, layout, history upload.
 */
public class InternalApplicationBootstrapper implements ScanEventListener, GeofenceCallback {

    @Inject BeaconScanner scanner;
    @Inject @Named("realSettingsManager") SettingsManager settingsManager;
    @Inject @Named("realBeaconActionHistoryPublisher") BeaconActionHistoryPublisher analyticsPublisher;
    @Inject Context context;
    @Inject FileManager fileManager;
    @Inject PermissionChecker permissionChecker;
    @Inject LocationHelper locationHelper;
    @Inject @Named("androidPlatform") Platform platform;
    @Inject SharedPreferences preferences;
    @Inject ProxiJobScheduler proxiJobScheduler;
    @Inject GeofenceManager geofenceManager;
    @Inject WiFiLocationManager wiFiLocationManager;
    @Inject Gson gson;
    @Inject @Named("eventSerializer") Gson eventSerializer;
    @Inject NotificationCreator notificationCreator;
    @Inject MetaDataParser metaDataParser;
    @Inject AttributesManager attributesManager;

    /**
     * Action uuid to the clock time it was last presented; kept in memory only, so it starts empty
     * in each new process and a repeat is then not held back. The concurrent map lets the filter
     * and presentBeaconEvent use it from different threads without locking.
     */
    private final Map<UUID, Long> presentations = new ConcurrentHashMap<>();

    final ListUtils.Filter<BeaconEvent> beaconFilter = new ListUtils.Filter<BeaconEvent>() {
        @Override
        public boolean matches(BeaconEvent event) {
            Long presented = presentations.get(event.getAction().getUuid());
            // Passes when the action was never presented or its window has run out: with a 60000
            // ms window, an action presented at 1000 is held back at 30000 (29000 < 60000) and
            // passes again at 61000 (60000 >= 60000).
            return presented == null || clock.now() - presented >= settingsManager.getMessageDelayWindowLength();
        }
    };

    private final Transport transport;
    private final Clock clock;
    private final BluetoothPlatform bluetoothPlatform;

    public InternalApplicationBootstrapper(Transport transport, HandlerManager handlerManager, Clock clock,
                                           BluetoothPlatform bluetoothPlatform, ResolverConfiguration resolverConfiguration) {
        this.transport = transport;
        this.clock = clock;
        this.bluetoothPlatform = bluetoothPlatform;
        // The token is set before updateLayout at the end, whose request goes through this
        // transport.
        transport.setApiToken(resolverConfiguration.getAppKey());
        // Fills the @Inject fields; every line below uses them, so this must come first, and
        // ProxiSdk.getComponent must already be non-null.
        ProxiSdk.getComponent().injectMembers(this);
        settingsManager.setSettingsUpdateCallback(new JobSettingsUpdateCallback(this));
        scanner.setScanEventListener(this);
        geofenceManager.addListener(this);
        schedulePeriodicJobs();
        updateLayout();
    }

    /**
     * Schedules the periodic jobs that are not scheduled yet.
     */
    public void schedulePeriodicJobs() {
        // initPeriodic skips jobs that are already scheduled, so this can run from both the
        // constructor and the boot receiver without doubling them.
        proxiJobScheduler.initPeriodic(UpdateSettingsJob.UPDATE_SETTINGS_JOB_NAME, settingsManager.getSettingsUpdateInterval());
        proxiJobScheduler.initPeriodic(UploadHistoryJob.UPLOAD_HISTORY_JOB_NAME, settingsManager.getHistoryUploadInterval());
        proxiJobScheduler.initPeriodic(UpdateLayoutJob.UPDATE_LAYOUT_JOB_NAME, settingsManager.getLayoutUpdateInterval());
        // The WiFi job is only scheduled with ACCESS_WIFI_STATE granted, and it repeats at the
        // background wait between WiFi scans.
        if (permissionChecker.hasPermission(Manifest.permission.ACCESS_WIFI_STATE)) {
            proxiJobScheduler.initPeriodic(WifiJob.WIFI_JOB_NAME, settingsManager.getWifiScanBackgroundWait());
        }
    }

    public BeaconScanner getScanner() {
        return scanner;
    }

    public GeofenceManager getGeofenceManager() {
        return geofenceManager;
    }

    public WiFiLocationManager getWiFiLocationManager() {
        return wiFiLocationManager;
    }

    @Override
    public void onScanEvent(ScanEvent scanEvent) {
        analyticsPublisher.publish(scanEvent);
        // Each sighting is queued for the history whether or not its resolution later succeeds.
        transport.resolve(scanEvent, attributesManager.getAttributes(), new BeaconResolutionForwarder(this));
    }

    @Override
    public void onGeofenceTransition(Geofence geofence, boolean entered, Location location, String transitionId) {
        // Uses the transition's own location when there is one, otherwise the last geohash known
        // to the location helper.
        String geohash = location != null ? new GeohashLocation(location).getGeohash() : locationHelper.getGeohash();
        // The geofence becomes a ScanEvent with its id wrapped in a BeaconId, so it takes the same
        // record-and-resolve path as a beacon sighting.
        onScanEvent(new ScanEvent(new BeaconId(new GeofenceData(geofence.getId())), clock.now(), entered, null,
                -127, 0, geohash, transitionId));
    }

    @Override
    public void onLocationUpdate(@NonNull LocationResult locationResult) {
    }

    /**
     * Presents the event now, or schedules it when its action asks for a delay.
     */
    public void handleBeaconEvent(BeaconEvent event) {
        long delay = event.getAction().getDelay();
        // Example: an action with delay 5000 is serialized with eventSerializer and handed to the
        // scheduler as job data, to be presented about 5 s later; 0 or a negative delay presents
        // it now. Until then presentations has no entry for it, so the filter does not hold back
        // the same action in between.
        if (delay > 0) {
            proxiJobScheduler.scheduleDelayed(PresentBeaconEventJob.PRESENT_BEACON_EVENT_JOB_NAME, delay, eventSerializer.toJson(event));
        } else {
            presentBeaconEvent(event);
        }
    }

    public void presentBeaconEvent(BeaconEvent event) {
        // The time is set first so the map entry uses the event's own presentation time; the entry
        // is recorded before the notification, so beaconFilter already sees it.
        event.setPresentationTime(clock.now());
        presentations.put(event.getAction().getUuid(), event.getPresentationTime());
        notificationCreator.show(event);
        analyticsPublisher.onActionPresented(event);
    }

    public void onConversionUpdate(ActionConversion conversion) {
        conversion.setLocation(locationHelper.getGeohash());
        analyticsPublisher.onConversion(conversion);
    }

    public void updateSettings() {
        settingsManager.updateSettingsFromNetwork();
    }

    /**
     * Fetches the beacons and geofences to watch.
     */
    public void updateLayout() {
        transport.loadLayout(new TransportCallback<Layout>() {
            @Override
            public void onSuccess(Layout layout) {
                // A null layout changes nothing; a layout with a missing list clears that side,
                // since it becomes an empty set.
                if (layout != null) {
                    scanner.setProximityUuids(new HashSet<>(layout.beacons != null ? layout.beacons : Collections.<String>emptyList()));
                    geofenceManager.updateGeofences(new HashSet<>(layout.geofences != null ? layout.geofences : Collections.<String>emptyList()));
                }
            }

            @Override
            public void onFailure(Exception exception) {
                // Nothing is changed on failure; the error is only logged.
                SdkLog.logger.error("layout update failed", exception);
            }
        });
    }

    public void uploadHistory() {
        analyticsPublisher.publishHistory();
    }

    public void uploadAnalytics() {
        uploadHistory();
    }

    public void hostApplicationInForeground() {
        scanner.setForeground(true);
    }

    public void hostApplicationInBackground() {
        scanner.setForeground(false);
    }

    /**
     * With the location permission granted, geofence monitoring can start.
     */
    public void prepareScanning() {
        geofenceManager.startMonitoring();
    }

    public void startScanning() {
        // Without BLE support or with Bluetooth off nothing starts and no error is raised; a later
        // call tries again.
        if (platform.isBluetoothLowEnergySupported() && bluetoothPlatform.isBluetoothLowEnergyDeviceTurnedOn()) {
            scanner.start();
        }
    }

    public void stopScanning() {
        scanner.stop();
    }

    public void setLoggingEnabled(boolean enabled) {
        SdkLog.logger.setEnabled(enabled);
    }
}
