/*
 * Handles a Play services broadcast by forwarding it to the SDK's geofence manager, after making
 * sure the SDK is initialized and this receiver is injected.
 */
package cloud.priravo.sdk.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cloud.priravo.ProxiSdk;
import cloud.priravo.sdk.InternalApplicationBootstrapper;

import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.LocationResult;

import javax.inject.Inject;

/**
 * Receives Play services' geofence transitions and location results for the geofence manager.
 */
public class GeofenceReceiver extends BroadcastReceiver {

    @Inject InternalApplicationBootstrapper bootstrapper;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ProxiSdk.initialize(context)) {
            return;
        }
        ProxiSdk.getComponent().injectMembers(this);
        GeofenceManager manager = bootstrapper.getGeofenceManager();
        // Location results are checked first and handled alone; an intent carrying one is not read
        // as a geofence event.
        if (LocationResult.hasResult(intent)) {
            manager.onLocationUpdate(LocationResult.extractResult(intent));
            return;
        }
        GeofencingEvent event = GeofencingEvent.fromIntent(intent);
        if (event == null) {
            return;
        }
        if (event.hasError()) {
            // Only GEOFENCE_NOT_AVAILABLE is passed on; other errors are dropped.
            if (event.getErrorCode() == GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE) {
                manager.notifyGeofencesUnavailable();
            }
            return;
        }
        // Any transition but enter counts as an exit, and geofences register only enter and exit.
        boolean entered = event.getGeofenceTransition() == com.google.android.gms.location.Geofence.GEOFENCE_TRANSITION_ENTER;
        for (com.google.android.gms.location.Geofence geofence : event.getTriggeringGeofences()) {
            // Each triggering geofence is rebuilt from its request id, which must be in the id
            // format that Geofence parses.
            manager.onGeofenceTransition(new Geofence(geofence.getRequestId()), entered, event.getTriggeringLocation(), null);
        }
    }
}
