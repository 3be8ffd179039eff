/*
 * Runnable that records a new location as the manager's last location, persists it, and checks
 * geofences against it when shouldUpdateLocation allows.
 */
package cloud.priravo.sdk.location;

import android.location.Location;

import cloud.priravo.sdk.SdkLog;

class LocationChangeTask implements Runnable {
    final LocationResultCallback callback;
    final Location location;

    LocationChangeTask(LocationResultCallback callback, Location location) {
        this.callback = callback;
        this.location = location;
    }

    @Override
    public void run() {
        // Stored before the check, so even a location the check rejects becomes the last location
        // that later tasks use.
        callback.manager.lastLocation = location;
        callback.manager.saveLocation(callback.manager.lastLocation);
        SdkLog.logger.i("Update: location change at " + location);
        if (callback.manager.shouldUpdateLocation(location)) {
            callback.manager.checkGeofences(location);
        }
    }
}
