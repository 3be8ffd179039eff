/*
 * Failure listener for removing location updates; it logs the exception as an error and takes no
 * further action, leaving the manager's state unchanged.
 */
package cloud.priravo.sdk.location;

import androidx.annotation.NonNull;

import cloud.priravo.sdk.SdkLog;

import com.google.android.gms.tasks.OnFailureListener;

class RemoveUpdatesFailureListener implements OnFailureListener {

    final PlayServicesGeofenceManagerImpl manager;

    RemoveUpdatesFailureListener(PlayServicesGeofenceManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        SdkLog.logger.logError("Removing location updates failed ", e);
    }
}
