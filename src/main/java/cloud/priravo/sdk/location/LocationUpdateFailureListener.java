/*
 * Failure listener for a location update request that logs the exception as an error; no retry or
 * manager state change follows.
 */
package cloud.priravo.sdk.location;

import androidx.annotation.NonNull;

import cloud.priravo.sdk.SdkLog;

import com.google.android.gms.tasks.OnFailureListener;

class LocationUpdateFailureListener implements OnFailureListener {

    final PlayServicesGeofenceManagerImpl manager;

    LocationUpdateFailureListener(PlayServicesGeofenceManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        SdkLog.logger.logError("Requesting location updates failed", e);
    }
}
