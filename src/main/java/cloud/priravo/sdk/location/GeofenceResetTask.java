/*
 * Runnable that clears the pending intent, removes geofences, forgets every transition id and then
 * applies an empty geofence id set.
 */
package cloud.priravo.sdk.location;

import java.util.HashMap;
import java.util.HashSet;

class GeofenceResetTask implements Runnable {
    final PlayServicesGeofenceManagerImpl manager;

    GeofenceResetTask(PlayServicesGeofenceManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.pendingIntent = null;
        manager.removeGeofences(manager.pendingIntent);
        manager.transitionIds = new HashMap<>();
        manager.updateGeofences(new HashSet<String>());
    }
}
