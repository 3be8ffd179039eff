package cloud.priravo.sdk.scanner;

import java.util.Set;

public interface BeaconScanner {
    /**
     * Runs one scanner message, such as the scheduled pause and resume of the scan cycle.
     */
    void handleMessage(int message);

    void start();

    void stop();

    void setScanEventListener(ScanEventListener listener);

    /**
     * Limits the sightings to beacons of these proximity UUIDs; an empty set lets all through.
     */
    void setProximityUuids(Set<String> proximityUuids);

    void setForeground(boolean foreground);
}
