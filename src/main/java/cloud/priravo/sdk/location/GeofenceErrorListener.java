/*
 * Play Services failure listener that passes each geofence task exception to the manager's
 * registerGeofenceError and holds no state of its own.
 */
package cloud.priravo.sdk.location;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

class GeofenceErrorListener implements OnFailureListener {

    final PlayServicesGeofenceManagerImpl manager;

    GeofenceErrorListener(PlayServicesGeofenceManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        manager.registerGeofenceError(e);
    }
}
