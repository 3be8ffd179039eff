/*
 * Carries a resolved action with the trigger, beacon id and geohash it came from; only the
 * presentation time can change after construction.
 */
package cloud.priravo.sdk.resolver;

import cloud.priravo.sdk.action.Action;
import cloud.priravo.sdk.model.BeaconId;

/**
 * An action the server resolved for a sighting, with the sighting's trigger, beacon and place.
 */
public class BeaconEvent {

    private final Action action;
    /**
     * Stored as given, without any check.
     */
    private final int trigger;
    private final BeaconId beaconId;
    private final String geohash;
    /**
     * Zero until setPresentationTime is called, as the default of a long field.
     */
    private long presentationTime;

    public BeaconEvent(Action action, int trigger, BeaconId beaconId, String geohash) {
        this.action = action;
        this.trigger = trigger;
        this.beaconId = beaconId;
        this.geohash = geohash;
    }

    public Action getAction() {
        return action;
    }

    public int getTrigger() {
        return trigger;
    }

    public BeaconId getBeaconId() {
        return beaconId;
    }

    public String getGeohash() {
        return geohash;
    }

    public long getPresentationTime() {
        return presentationTime;
    }

    public void setPresentationTime(long presentationTime) {
        this.presentationTime = presentationTime;
    }
}
