/*
 * Turns a geofence id into a centre and a radius, and from these builds a Play services geofence
 * or measures a distance.
 */
package cloud.priravo.sdk.location;

import android.location.Location;

import ch.hsr.geohash.GeoHash;
import ch.hsr.geohash.WGS84Point;

/**
 * A circular geofence. Its id is the centre's 8-character geohash followed by the radius in
 * metres as 6 digits, e.g. u3buv1pm000150.
 */
public class Geofence {

    private final String id;
    private final double latitude;
    private final double longitude;
    private final int radius;

    public Geofence(String id) {
        // The first 8 characters are decoded as a geohash and the centre of its cell is taken. Ids
        // shorter than 8 characters or with a non-numeric tail throw, so check isValidId first.
        WGS84Point centre = GeoHash.fromGeohashString(id.substring(0, 8)).getBoundingBoxCenterPoint();
        this.id = id;
        this.latitude = centre.getLatitude();
        this.longitude = centre.getLongitude();
        this.radius = Integer.parseInt(id.substring(8));
    }

    public String getId() {
        return id;
    }

    static boolean isValidId(String id) {
        return id != null && id.matches("[0-9b-hjkmnp-z]{8}[0-9]{6}");
    }

    float distanceTo(Location location) {
        float[] result = new float[1];
        Location.distanceBetween(latitude, longitude, location.getLatitude(), location.getLongitude(), result);
        // Distance in metres from the centre, not from the edge.
        return result[0];
    }

    com.google.android.gms.location.Geofence toPlayServicesGeofence() {
        // The request id is the full id, so a transition can rebuild this object from it.
        return new com.google.android.gms.location.Geofence.Builder()
                .setRequestId(id)
                .setCircularRegion(latitude, longitude, radius)
                .setExpirationDuration(com.google.android.gms.location.Geofence.NEVER_EXPIRE)
                .setTransitionTypes(com.google.android.gms.location.Geofence.GEOFENCE_TRANSITION_ENTER
                        | com.google.android.gms.location.Geofence.GEOFENCE_TRANSITION_EXIT)
                .build();
    }
}
