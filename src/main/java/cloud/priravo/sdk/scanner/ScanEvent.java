package cloud.priravo.sdk.scanner;

import cloud.priravo.sdk.model.BeaconId;

import com.google.gson.annotations.Expose;

/**
 * One entry into or exit from a beacon's range (or a geofence). An entry kept by the scanner also
 * counts the sightings and the last one's time while the beacon stays in range.
 */
public class ScanEvent {

    @Expose private final BeaconId beaconId;
    @Expose private final long eventTime;
    @Expose private final boolean entry;
    @Expose private final String hardwareAdress;
    @Expose private final int calRssi;
    @Expose private final int initialRssi;
    @Expose private final String geohash;
    @Expose private final String pairingId;
    @Expose long lastSeen;
    @Expose Integer frequency;

    public ScanEvent(BeaconId beaconId, long eventTime, boolean entry, String hardwareAdress, int calRssi,
                     int initialRssi, String geohash, String pairingId) {
        this.beaconId = beaconId;
        this.eventTime = eventTime;
        this.entry = entry;
        this.hardwareAdress = hardwareAdress;
        this.calRssi = calRssi;
        this.initialRssi = initialRssi;
        this.geohash = geohash;
        this.pairingId = pairingId;
        this.lastSeen = eventTime;
    }

    public BeaconId getBeaconId() {
        return beaconId;
    }

    public long getEventTime() {
        return eventTime;
    }

    public boolean isEntry() {
        return entry;
    }

    public String getHardwareAdress() {
        return hardwareAdress;
    }

    public int getCalRssi() {
        return calRssi;
    }

    public Integer getInitialRssi() {
        return initialRssi;
    }

    /**
     * Sightings while in range; set on exits only.
     */
    public Integer getFrequency() {
        return frequency;
    }

    public String getGeohash() {
        return geohash;
    }

    public String getPairingId() {
        return pairingId;
    }
}
