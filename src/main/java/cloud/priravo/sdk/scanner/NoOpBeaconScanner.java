/*
 * Implements BeaconScanner with empty methods, so callers can start, stop and configure it freely;
 * it keeps no listener or UUID set and never delivers a scan event.
 */
package cloud.priravo.sdk.scanner;

import java.util.Set;

/**
 * Used without Bluetooth permissions: never scans.
 */
public class NoOpBeaconScanner implements BeaconScanner {

    @Override
    public void handleMessage(int message) {
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void setScanEventListener(ScanEventListener listener) {
    }

    @Override
    public void setProximityUuids(Set<String> proximityUuids) {
    }

    @Override
    public void setForeground(boolean foreground) {
    }
}
