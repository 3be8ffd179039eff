/*
 * Location subclass that also carries a geohash whose length follows the reported accuracy: the
 * tighter the accuracy, the longer the string. The hash is computed once in the constructor and is
 * not written to parcels. Instead, CREATOR reads a plain Location and recomputes the hash through
 * the copy constructor.
 */
package cloud.priravo.sdk.location;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import ch.hsr.geohash.GeoHash;

public class GeohashLocation extends Location {

    // Accuracy thresholds; the geohash precision is the array length minus the index of the first threshold met.
    public static final float[] PRECISION_THRESHOLDS = new float[]{
            2.4f,
            19f,
            76f,
            610f,
            2400f,
            20000f,
            78000f,
            630000f,
            2500000f};

    private String geohash;

    public static final Parcelable.Creator<GeohashLocation> CREATOR = new Parcelable.Creator<GeohashLocation>() {
        @Override
        public GeohashLocation createFromParcel(Parcel p) {
            // Reads the base Location fields and then derives the geohash again from them.
            Location location = Location.CREATOR.createFromParcel(p);
            return new GeohashLocation(location);
        }

        @Override
        public GeohashLocation[] newArray(int size) {
            return new GeohashLocation[size];
        }
    };

    public GeohashLocation(Location location) {
        super(location);
        String geohash = null;
        // The first threshold at or above the accuracy sets the length. For example, accuracy 50
        // first meets 76 at index 2, giving 9 - 2 = 7 characters, and accuracy 1 gives 9.
        for (int i = 0; i < PRECISION_THRESHOLDS.length; i++) {
            if (location.getAccuracy() <= PRECISION_THRESHOLDS[i]) {
                geohash = GeoHash.geoHashStringWithCharacterPrecision(location.getLatitude(), location.getLongitude(), PRECISION_THRESHOLDS.length - i);
                break;
            }
        }
        // Accuracy above every threshold falls back to a one-character hash.
        if (geohash == null) {
            geohash = GeoHash.geoHashStringWithCharacterPrecision(location.getLatitude(), location.getLongitude(), 1);
        }
        this.geohash = geohash;
    }

    public String getGeohash() {
        return geohash;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
