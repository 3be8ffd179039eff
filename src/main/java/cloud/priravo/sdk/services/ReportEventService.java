/*
 * Job service that publishes a host-reported event to analytics as a ScanEvent. reportEvent packs
 * a pid and a message into the intent. onHandleWork builds a ScanEvent with placeholder beacon
 * fields, the current time and the current geohash, marks it as a geofence event, and hands it to
 * the injected publisher.
 */
package cloud.priravo.sdk.services;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.FixedJobIntentService;

import cloud.priravo.ProxiSdk;
import cloud.priravo.analytics.BeaconActionHistoryPublisher;
import cloud.priravo.sdk.location.GeohashProvider;
import cloud.priravo.sdk.model.BeaconId;
import cloud.priravo.sdk.scanner.ScanEvent;

import javax.inject.Inject;
import javax.inject.Named;

public class ReportEventService extends FixedJobIntentService {
    /**
     * The named qualifier chooses which BeaconActionHistoryPublisher binding Dagger supplies for
     * this field.
     */
    @Inject @Named("realBeaconActionHistoryPublisher") BeaconActionHistoryPublisher analyticsPublisher;
    @Inject GeohashProvider locationHelper;

    public static void reportEvent(final Context context, final String pid, final String message) {
        final Intent intent = new Intent();
        intent.putExtra("PID", pid);
        intent.putExtra("MESSAGE", message);
        final String jobId = ReportEventService.class.getName();
        // Every report shares one job id, derived from the class name.
        enqueueWork(context, ReportEventService.class, jobId.hashCode(), intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ProxiSdk.init(getApplicationContext());
        ProxiSdk.getComponent().injectMembers(this);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        String pid = intent.getStringExtra("PID");
        String message = intent.getStringExtra("MESSAGE");

        // The event has no real beacon behind it, so placeholder beacon values are used
        BeaconId beaconId = new BeaconId("0000000000000000000000000000000000000000", pid);
        // The time is taken when the job runs, which can be later than the reportEvent call
        // because the work is queued first.
        long currentTimeMs = System.currentTimeMillis();
        // Every event built here is flagged as a geofence event, whatever the pid or message.
        boolean isGeofenceEvent = true;
        String fakeMacAddress = "00:00:00:00:00:00";
        int power0m = -127;
        int rssi = 0;
        // The geohash is read when the job runs, not when reportEvent was called.
        String geohash = locationHelper.getGeohash();

        ScanEvent scanEvent = new ScanEvent(beaconId, currentTimeMs, isGeofenceEvent, fakeMacAddress,
                power0m, rssi, geohash, message);
        analyticsPublisher.publish(scanEvent);
    }
}
