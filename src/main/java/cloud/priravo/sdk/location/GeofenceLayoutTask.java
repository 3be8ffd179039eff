/*
 * Runnable that applies a new set of geofence ids to the manager's store, then registers or clears
 * geofences, refreshes location updates and rechecks the last location.
 */
package cloud.priravo.sdk.location;

import cloud.priravo.sdk.SdkLog;

import java.util.Set;

class GeofenceLayoutTask implements Runnable {
    final PlayServicesGeofenceManagerImpl manager;
    final Set geofenceIds;

    GeofenceLayoutTask(PlayServicesGeofenceManagerImpl manager, Set geofenceIds) {
        this.manager = manager;
        this.geofenceIds = geofenceIds;
    }

    @Override
    public void run() {
        SdkLog.logger.i("Update: layout change");
        manager.geofenceStore.update(geofenceIds);
        // Clears only when both the incoming set and the store are empty, and otherwise registers
        // whatever the store now holds.
        if (geofenceIds.size() == 0 && manager.geofenceStore.count() == 0) {
            manager.clearGeofences();
        } else {
            manager.registerGeofences();
        }
        manager.layoutPending = false;
        if (manager.geofenceStore.count() <= 100) {
            manager.refreshLocationUpdates();
        }
        if (manager.shouldUpdateLocation(manager.lastLocation)) {
            manager.checkGeofences(manager.lastLocation);
        }
    }
}
