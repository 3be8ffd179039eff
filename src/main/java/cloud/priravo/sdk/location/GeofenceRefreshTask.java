/*
 * Runnable that rechecks geofences against the manager's last known location, but only when
 * shouldUpdateLocation accepts it.
 */
package cloud.priravo.sdk.location;

class GeofenceRefreshTask implements Runnable {
    final PlayServicesGeofenceManagerImpl manager;

    GeofenceRefreshTask(PlayServicesGeofenceManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.shouldUpdateLocation(manager.lastLocation)) {
            manager.checkGeofences(manager.lastLocation);
        }
    }
}
