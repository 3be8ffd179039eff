package cloud.priravo.sdk.internal.transport.model;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * What to watch: the proximity UUIDs of the app's beacons and the ids of its geofences.
 */
public class Layout {
    @Expose public List<String> beacons;
    @Expose public List<String> geofences;
}
