/*
 * Failure listener for a one-off location request; it logs the exception as an error and takes no
 * other action, so no fallback location is produced.
 */
package cloud.priravo.sdk.location;

import androidx.annotation.NonNull;

import cloud.priravo.sdk.SdkLog;

import com.google.android.gms.tasks.OnFailureListener;

class SingleUpdateFailureListener implements OnFailureListener {

    final PlayServicesGeofenceManagerImpl manager;

    SingleUpdateFailureListener(PlayServicesGeofenceManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        SdkLog.logger.logError("Requesting single location update failed", e);
    }
}
