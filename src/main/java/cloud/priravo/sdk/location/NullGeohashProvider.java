/*
 * GeohashProvider whose getGeohash always returns null, so callers must handle null.
 */
package cloud.priravo.sdk.location;

public final class NullGeohashProvider implements GeohashProvider {

    @Override
    public String getGeohash() {
        return null;
    }

}
