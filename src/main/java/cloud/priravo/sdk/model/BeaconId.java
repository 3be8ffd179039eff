package cloud.priravo.sdk.model;

import com.google.gson.annotations.Expose;

import java.util.Locale;

/**
 * Identifies a beacon by its pid: proximity UUID, major and minor as 40 hex digits (32 + 4 + 4).
 * An extra id names the source of events that are not beacon sightings; a geofence event carries
 * its geofence.
 */
public class BeaconId {

    @Expose
    private final String pid;
    @Expose
    private final String extraId;
    @Expose
    private GeofenceData geofenceData;

    public BeaconId(String pid, String extraId) {
        this.pid = pid.toLowerCase(Locale.US);
        this.extraId = extraId;
    }

    public BeaconId(GeofenceData geofenceData) {
        this(geofenceData.getIdentifier(), null);
        this.geofenceData = geofenceData;
    }

    public String getPid() {
        return pid;
    }

    public String getExtraID() {
        return extraId;
    }

    public GeofenceData getGeofenceData() {
        return geofenceData;
    }

    /**
     * The usual spelling: dashed UUID, major, minor, e.g. 7367672d-...-0007/12/3.
     */
    public String toTraditionalString() {
        if (geofenceData != null || pid.length() != 40) {
            return pid;
        }
        return pid.substring(0, 8) + "-" + pid.substring(8, 12) + "-" + pid.substring(12, 16) + "-"
                + pid.substring(16, 20) + "-" + pid.substring(20, 32) + "/"
                + Integer.parseInt(pid.substring(32, 36), 16) + "/" + Integer.parseInt(pid.substring(36, 40), 16);
    }
}
