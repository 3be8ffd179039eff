/*
 * Room entity and Gson model for one presentation of an action. fromBeaconEvent copies the action
 * id, instance UUID, presentation time, trigger, geohash and a beacon identifier out of a
 * BeaconEvent. equals and hashCode compare the stored content but not databaseId.
 */
package cloud.priravo.analytics.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import cloud.priravo.sdk.resolver.BeaconEvent;
import cloud.priravo.utils.ObjectEquality;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Entity
public class BeaconAction {
    public static final String INTERNAL_CLASS_NAME = "cloud.priravo.sdk.InternalBeaconActions";

    /**
     * Filled in by Room on insert; it stays 0 on an object that has not been saved.
     */
    @PrimaryKey(autoGenerate = true)
    private long databaseId;

    @Expose
    @SerializedName("eid")
    private String actionId;

    @Expose
    @SerializedName("dt")
    private long timeOfPresentation;
    @Expose
    @SerializedName("trigger")
    private int trigger;
    @Expose
    @SerializedName("pid")
    private String pid;

    /**
     * Stored in the geohash column but written to JSON under the key location.
     */
    @Expose
    @SerializedName("location")
    private String geohash;

    @Expose
    @SerializedName("uuid")
    private String actionInstanceUuid;

    public static BeaconAction fromBeaconEvent(BeaconEvent beaconEvent) {
        BeaconAction beaconAction = new BeaconAction();
        beaconAction.setActionId(beaconEvent.getAction().getUuid().toString());
        beaconAction.setTimeOfPresentation(beaconEvent.getPresentationTime());
        beaconAction.setTrigger(beaconEvent.getTrigger());
        beaconAction.setGeohash(beaconEvent.getGeohash());
        beaconAction.setActionInstanceUuid(beaconEvent.getAction().getInstanceUuid());

        // pid stays null when the event has no beacon id. Otherwise the extra id wins, then the
        // plain pid when there is no geofence data, else the geofence identifier. For example, a
        // beacon id with no extra id but with geofence data yields the geofence identifier.
        if (beaconEvent.getBeaconId() != null) {
            beaconAction.setPid(beaconEvent.getBeaconId().getExtraID() != null ? beaconEvent.getBeaconId().getExtraID() :
                    beaconEvent.getBeaconId().getGeofenceData() == null ?
                            beaconEvent.getBeaconId().getPid() : beaconEvent.getBeaconId().getGeofenceData().getIdentifier());
        }

        return beaconAction;
    }

    public String getActionId() {
        return actionId;
    }

    public void setTrigger(int trigger) {
        this.trigger = trigger;
    }

    public void setDatabaseId(long databaseId) {
        this.databaseId = databaseId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getActionInstanceUuid() {
        return actionInstanceUuid;
    }

    public void setTimeOfPresentation(long timeOfPresentation) {
        this.timeOfPresentation = timeOfPresentation;
    }

    public void setActionInstanceUuid(String actionInstanceUuid) {
        this.actionInstanceUuid = actionInstanceUuid;
    }

    public long getDatabaseId() {
        return databaseId;
    }

    public void setGeohash(String geohash) {
        this.geohash = geohash;
    }

    public String getGeohash() {
        return geohash;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPid() {
        return pid;
    }

    public long getTimeOfPresentation() {
        return timeOfPresentation;
    }

    public int getTrigger() {
        return trigger;
    }

    /**
     * Two actions are equal when presentation time, trigger, action id, instance UUID, geohash and
     * pid all match. databaseId is not compared, so rows with different ids but the same content
     * are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || BeaconAction.class != o.getClass()) {
            return false;
        }

        BeaconAction beaconAction = (BeaconAction) o;

        if (timeOfPresentation != beaconAction.timeOfPresentation) {
            return false;
        }
        if (trigger != beaconAction.trigger) {
            return false;
        }
        if (!actionId.equals(beaconAction.actionId)) {
            return false;
        }
        if (!actionInstanceUuid.equals(beaconAction.actionInstanceUuid)) {
            return false;
        }
        if (!ObjectEquality.equal((Object) geohash, (Object) beaconAction.geohash)) {
            return false;
        }
        return !(pid != null ? !pid.equals(beaconAction.pid) : beaconAction.pid != null);
    }

    /**
     * Uses the same fields as equals, combined with the usual multiply-by-31 scheme. The long time
     * is folded to an int by XOR of its upper and lower 32 bits, and a null pid or geohash counts
     * as 0.
     */
    @Override
    public int hashCode() {
        int result = actionId.hashCode();
        result = 31 * result + (int) (timeOfPresentation ^ (timeOfPresentation >>> 32));
        result = 31 * result + actionInstanceUuid.hashCode();
        result = 31 * result + trigger;
        result = 31 * result + (pid != null ? pid.hashCode() : 0);
        result = 31 * result + (geohash != null ? geohash.hashCode() : 0);
        return result;
    }
}
