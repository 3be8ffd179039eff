/*
 * Fused location callback that takes the newest location from each result and, if it is present
 * and valid, queues a LocationChangeTask on the manager's executor.
 */
package cloud.priravo.sdk.location;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

class LocationResultCallback extends LocationCallback {

    final PlayServicesGeofenceManagerImpl manager;

    LocationResultCallback(PlayServicesGeofenceManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        Location location = locationResult.getLastLocation();
        if (location != null && LocationValidator.isValid(location)) {
            // State changes run on the manager's executor rather than inline here.
            manager.executor.execute(new LocationChangeTask(this, location));
        }
    }
}
