package cloud.priravo.sdk.location;

public interface GeohashProvider {
    /**
     * The geohash of the device's location, or null when it is unknown.
     */
    String getGeohash();
}
