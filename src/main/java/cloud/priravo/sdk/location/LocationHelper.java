/*
 * Takes the most recent last-known fix across all enabled location providers and turns it into a
 * geohash, or null when no provider has one.
 */
package cloud.priravo.sdk.location;

import android.location.Location;
import android.location.LocationManager;

import cloud.priravo.sdk.settings.SettingsManager;

/**
 * Tells where the device is from the newest fix any enabled provider has.
 */
public class LocationHelper implements GeohashProvider {

    private final LocationManager locationManager;

    public LocationHelper(LocationManager locationManager, SettingsManager settingsManager) {
        this.locationManager = locationManager;
    }

    public Location getLastKnownLocation() {
        Location best = null;
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                // Keeps the fix with the largest time; e.g. GPS at 1000 and network at 1500 gives
                // the network fix.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            // Without location permission the lookup throws, and any fix already found is dropped.
            return null;
        }
        return best;
    }

    @Override
    public String getGeohash() {
        Location location = getLastKnownLocation();
        return location == null ? null : new GeohashLocation(location).getGeohash();
    }
}
