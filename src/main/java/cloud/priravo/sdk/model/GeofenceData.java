/*
 * Holds the identifier of the geofence behind a geofence event, serialized by Gson through its
 * @Expose field.
 */
package cloud.priravo.sdk.model;

import com.google.gson.annotations.Expose;

/**
 * The geofence behind a geofence event.
 */
public class GeofenceData {

    @Expose
    private final String identifier;

    public GeofenceData(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }
}
