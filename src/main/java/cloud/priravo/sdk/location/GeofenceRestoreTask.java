/*
 * Runnable that re-registers geofences already held in the manager's store, skipping both
 * registration and the log line when the store is empty.
 */
package cloud.priravo.sdk.location;

import cloud.priravo.sdk.SdkLog;

class GeofenceRestoreTask implements Runnable {
    final PlayServicesGeofenceManagerImpl manager;

    GeofenceRestoreTask(PlayServicesGeofenceManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.geofenceStore.count() > 0) {
            SdkLog.logger.i("Geofences restored from DB");
            manager.registerGeofences();
        }
    }
}
