package cloud.priravo.sdk.location;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.location.LocationResult;

/**
 * GeofenceManager extends this interface, so a manager accepts these same calls alongside its
 * listeners.
 */
public interface GeofenceCallback {

    void onLocationUpdate(@NonNull LocationResult locationResult);

    /**
     * This method is invoked if a geofence is entered or exited.
     *
     * @param geofence     the {@link Geofence} that has been triggered
     * @param entered      true if the geofence has been entered, false if the geofence has been exited
     * @param location     the device location that triggered the geofence
     * @param transitionId unique id for this geofence transition
     */
    void onGeofenceTransition(Geofence geofence, boolean entered, @Nullable Location location, String transitionId);

}
