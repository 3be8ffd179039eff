package cloud.priravo.sdk.location;

import android.location.Location;

public final class LocationValidator {

    private LocationValidator() {
    }

    /**
     * A fix with an accuracy and real coordinates (not the 0/0 some providers report when they have none).
     */
    public static boolean isValid(Location location) {
        return location.hasAccuracy()
                && Math.abs(location.getLatitude()) <= 90 && Math.abs(location.getLongitude()) <= 180
                && !(location.getLatitude() == 0 && location.getLongitude() == 0);
    }
}
