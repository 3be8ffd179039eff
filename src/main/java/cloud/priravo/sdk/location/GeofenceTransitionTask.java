/*
 * Runnable that turns a raw geofence transition into a deduplicated event, with the manager's
 * transitionIds map holding one id per geofence currently entered. An entry creates and stores a
 * random id, and an exit removes it. The map is saved before listeners are notified.
 */
package cloud.priravo.sdk.location;

import android.location.Location;

import cloud.priravo.sdk.SdkLog;

import java.util.UUID;

class GeofenceTransitionTask implements Runnable {
    final PlayServicesGeofenceManagerImpl manager;
    final Geofence geofence;
    final boolean entering;
    final Location location;

    GeofenceTransitionTask(PlayServicesGeofenceManagerImpl manager, Geofence geofence, boolean entering, Location location) {
        this.manager = manager;
        this.geofence = geofence;
        this.entering = entering;
        this.location = location;
    }

    @Override
    public void run() {
        String transitionId = (String) manager.transitionIds.get(geofence.getId());
        if (entering) {
            // A second entry with no exit in between is dropped, and the first id is kept.
            if (transitionId != null) {
                SdkLog.logger.i("Duplicate entry, skipping geofence: " + geofence.getId());
                return;
            } else {
                transitionId = UUID.randomUUID().toString();
                manager.transitionIds.put(geofence.getId(), transitionId);
            }
        } else {
            // An exit with no recorded entry is dropped.
            if (transitionId == null) {
                SdkLog.logger.i("Duplicate exit, skipping geofence: " + geofence.getId());
                return;
            } else {
                manager.transitionIds.remove(geofence.getId());
            }
        }

        manager.saveTransitionIds(manager.transitionIds);
        // An exit carries the id created at its entry, which pairs the two events.
        manager.notifyGeofenceTransition(geofence, entering, location, transitionId);
    }
}
