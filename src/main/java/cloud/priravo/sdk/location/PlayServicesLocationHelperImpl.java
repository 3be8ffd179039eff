/*
 * Caches the newest fused last location and returns its geohash; each lookup starts an
 * asynchronous refresh, so a call returns the geohash of an earlier result, and null until the
 * first non-null one arrives.
 */
package cloud.priravo.sdk.location;

import android.annotation.SuppressLint;
import android.location.Location;

import cloud.priravo.sdk.internal.PermissionChecker;
import cloud.priravo.sdk.settings.SettingsManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Geohash from Play services' fused location. Each request also asks for a fresh last location,
 * which the next request then uses.
 */
public class PlayServicesLocationHelperImpl implements GeohashProvider {

    private final FusedLocationProviderClient client;
    private final PermissionChecker permissionChecker;
    /**
     * Volatile because the success listener may write it on a different thread from the one
     * getGeohash reads it on.
     */
    private volatile Location location;

    public PlayServicesLocationHelperImpl(FusedLocationProviderClient client, PermissionChecker permissionChecker,
                                          SettingsManager settingsManager) {
        this.client = client;
        this.permissionChecker = permissionChecker;
        refresh();
    }

    @Override
    public String getGeohash() {
        refresh();
        Location current = location;
        return current == null ? null : new GeohashLocation(current).getGeohash();
    }

    @SuppressLint("MissingPermission")
    private void refresh() {
        // Without permission no request is made and the cached location stays.
        if (permissionChecker.hasLocationPermission()) {
            client.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location result) {
                    // A null result, when the client has no fix, keeps the previous location.
                    if (result != null) {
                        location = result;
                    }
                }
            });
        }
    }
}
