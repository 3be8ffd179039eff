/*
 * Runnable that, when the manager flags a location state change, clears the pending layout flag
 * and refreshes location updates; otherwise it does nothing.
 */
package cloud.priravo.sdk.location;

import cloud.priravo.sdk.SdkLog;

class LocationStateTask implements Runnable {
    final PlayServicesGeofenceManagerImpl manager;

    LocationStateTask(PlayServicesGeofenceManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.stateChanged) {
            SdkLog.logger.i("Event: Location state changed");
            manager.layoutPending = false;
            manager.refreshLocationUpdates();
        }
    }
}
