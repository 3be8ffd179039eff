/*
 * Room entity and Gson model for one beacon entry or exit seen by the scanner. The ScanEvent
 * constructor copies the event through the setters. The setters for rssi, frequency and mac drop
 * values outside their accepted range, leaving the field as it was. equals and hashCode compare
 * trigger, pid, time, rssi, frequency, geohash and pairingId.
 */
package cloud.priravo.analytics.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import cloud.priravo.sdk.scanner.ScanEvent;
import cloud.priravo.sdk.scanner.ScanEventType;
import cloud.priravo.utils.ObjectEquality;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Entity
public class BeaconScan {
    public static final String INTERNAL_CLASS_NAME = "cloud.priravo.sdk.BeaconScan";

    @PrimaryKey(autoGenerate = true)
    private long databaseId;
    @Expose
    @SerializedName("trigger")
    private int trigger;
    @Expose
    @SerializedName("pid")
    private String pid;
    @Expose
    @SerializedName("dt")
    private long timestamp;
    @Expose
    @SerializedName("location")
    private String geohash;
    @Expose
    @SerializedName("mac")
    private String mac;
    /**
     * Boxed and nullable: null means no accepted reading was stored.
     */
    @Expose
    @SerializedName("rssi")
    @Nullable
    private Integer rssi;

    /**
     * Nullable, matching the column added by the version 2 to 3 migration.
     */
    @Expose
    @SerializedName("frequency")
    @Nullable
    private Integer frequency;

    @Expose
    @SerializedName("pairingId")
    private String pairingId;

    public BeaconScan() {
    }

    /**
     * The event must carry a beacon id. pid takes the extra id first, then the plain pid when
     * there is no geofence data, else the geofence identifier.
     */
    public BeaconScan(ScanEvent scanEvent) {
        // Trigger stores the mask of ENTRY or EXIT, chosen by isEntry.
        setTrigger((scanEvent.isEntry() ? ScanEventType.ENTRY : ScanEventType.EXIT).getMask());
        setPid(scanEvent.getBeaconId().getExtraID() != null ? scanEvent.getBeaconId().getExtraID() :
                scanEvent.getBeaconId().getGeofenceData() == null ? scanEvent.getBeaconId().getPid() :
                        scanEvent.getBeaconId().getGeofenceData().getIdentifier());
        setRssi(scanEvent.getInitialRssi());
        setFrequency(scanEvent.getFrequency());
        setTimestamp(scanEvent.getEventTime());
        setGeohash(scanEvent.getGeohash());
        setPairingId(scanEvent.getPairingId());
        setMac(scanEvent.getHardwareAdress());
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTrigger(int trigger) {
        this.trigger = trigger;
    }


    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Only positive values are kept. Null, 0 or a negative value leaves the previous frequency
     * unchanged, so on a new object it stays null.
     */
    public void setFrequency(Integer frequency) {
        if (frequency != null && frequency > 0) {
            this.frequency = frequency;
        }
    }

    public void setGeohash(String geohash) {
        this.geohash = geohash;
    }

    public long getDatabaseId() {
        return databaseId;
    }

    public void setDatabaseId(long databaseId) {
        this.databaseId = databaseId;
    }

    /**
     * Null and readings of -127 or lower are ignored: -126 is stored, while -127 leaves rssi as it
     * was.
     */
    public void setRssi(Integer rssi) {
        if (rssi != null && rssi > -127) {
            this.rssi = rssi;
        }
    }

    /**
     * An empty, null or all-zero address is ignored, so mac stays null on a new object.
     */
    public void setMac(String mac) {
        if (!TextUtils.isEmpty(mac) && !mac.equals("00:00:00:00:00:00"))
            this.mac = mac;
    }

    @Nullable
    public Integer getFrequency() {
        return frequency;
    }

    public void setPairingId(String pairingId) {
        this.pairingId = pairingId;
    }

    public String getGeohash() {
        return geohash;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getMac() {
        return mac;
    }

    public String getPairingId() {
        return pairingId;
    }

    public String getPid() {
        return pid;
    }

    @Nullable
    public Integer getRssi() {
        return rssi;
    }

    /**
     * databaseId and mac take no part in the comparison.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || BeaconScan.class != o.getClass()) {
            return false;
        }

        BeaconScan that = (BeaconScan) o;

        if (trigger != that.trigger) {
            return false;
        }
        if (timestamp != that.timestamp) {
            return false;
        }
        if (!ObjectEquality.equal(rssi, that.rssi)) {
            return false;
        }
        if (!ObjectEquality.equal(frequency, that.frequency)) {
            return false;
        }
        if (!ObjectEquality.equal((Object) geohash, (Object) that.geohash)) {
            return false;
        }
        if (!ObjectEquality.equal((Object) pairingId, (Object) that.pairingId)) {
            return false;
        }
        return ObjectEquality.equal((Object) pid, (Object) that.pid);

    }

    public int getTrigger() {
        return trigger;
    }

    @Override
    public int hashCode() {
        int result = trigger;
        result = 31 * result + (pid != null ? pid.hashCode() : 0);
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        // A null rssi hashes as -127, a value setRssi never stores. A null frequency hashes as 0,
        // which setFrequency never stores either.
        result = 31 * result + (rssi != null ? rssi : -127);
        result = 31 * result + (frequency != null ? frequency : 0);
        result = 31 * result + (geohash != null ? geohash.hashCode() : 0);
        result = 31 * result + (pairingId != null ? pairingId.hashCode() : 0);
        return result;
    }
}
