package cloud.priravo.sdk.location;

import java.util.Set;

public interface GeofenceManager extends GeofenceCallback {

    /**
     * Indicates if GeofenceManager is ready for operation.
     *
     * @return whether GeofenceManager is ready to receive geofences
     */
    boolean isReady();

    /**
     * Listeners receive the GeofenceCallback events. DummyGeofenceManager ignores them.
     */
    void addListener(GeofenceCallback listener);

    void removeListener(GeofenceCallback listener);

    void notifyGeofencesUnavailable();

    /**
     * Starts monitoring the geofences.
     */
    void startMonitoring();

    /**
     * Updates the geofence data.
     */
    void updateGeofences(Set<String> geofenceIds);

    /**
     * May be false even when isReady is true, as in DummyGeofenceManager.
     */
    boolean isMonitoring();

    /**
     * Clears all monitored geofences
     */
    void clear();
}
