/*
 * No-op GeofenceManager used when Play Services are unavailable. Calls that would start
 * monitoring, update geofences or handle location updates only log an info line, while listener,
 * transition and clear calls do nothing. It reports itself ready but never monitoring, so no
 * transition ever reaches a listener.
 */
package cloud.priravo.sdk.location;

import android.location.Location;

import androidx.annotation.NonNull;

import cloud.priravo.sdk.SdkLog;

import com.google.android.gms.location.LocationResult;

import java.util.Set;

public class DummyGeofenceManager implements GeofenceManager {

    /**
     * Shared prefix so every log line from this fallback names the same cause.
     */
    private final static String PLAY_SERVICES_UNAVAILABLE_PREFIX = "Play Services not available: ";

    public DummyGeofenceManager(){
        SdkLog.logger.i(PLAY_SERVICES_UNAVAILABLE_PREFIX + "dummy geofence manager is used, no events will be triggered");
    }

    @Override
    public void onLocationUpdate(@NonNull LocationResult locationResult) {
        SdkLog.logger.i(PLAY_SERVICES_UNAVAILABLE_PREFIX + "location could not be updated");
    }

    @Override
    public void onGeofenceTransition(Geofence geofence, boolean entered, Location location, String transitionId) {

    }

    @Override
    public void notifyGeofencesUnavailable() {
        SdkLog.logger.i(PLAY_SERVICES_UNAVAILABLE_PREFIX + "geofences not available");
    }

    @Override
    public void addListener(GeofenceCallback callback) {

    }

    @Override
    public void startMonitoring() {
        SdkLog.logger.i(PLAY_SERVICES_UNAVAILABLE_PREFIX + "could not start monitoring geofences");
    }

    @Override
    public void updateGeofences(Set<String> geoIds) {
        SdkLog.logger.i(PLAY_SERVICES_UNAVAILABLE_PREFIX + "geofences could not be updated");
    }

    @Override
    public boolean isMonitoring() {
        // Always false, since nothing is ever registered.
        return false;
    }

    @Override
    public void clear() {

    }

    @Override
    public boolean isReady() {
        // Returns true even though nothing is monitored, so ready here only means calls are
        // accepted without error.
        return true;
    }

    @Override
    public void removeListener(GeofenceCallback callback) {

    }
}
