/*
 * Payload that bundles beacon scans, actions and conversions with a device timestamp, all marked
 * @Expose for Gson. The three lists are stored by reference as passed, so later changes to them
 * show up in this body.
 */
package cloud.priravo.sdk.internal.transport.model;

import cloud.priravo.analytics.model.ActionConversion;
import cloud.priravo.analytics.model.BeaconAction;
import cloud.priravo.analytics.model.BeaconScan;
import cloud.priravo.sdk.internal.interfaces.Clock;

import com.google.gson.annotations.Expose;

import java.util.Date;
import java.util.List;

public class HistoryBody {
    @Expose public final List<BeaconScan> events;
    @Expose public final Date deviceTimestamp;
    @Expose public final List<BeaconAction> actions;
    @Expose public final List<ActionConversion> conversions;

    public HistoryBody(List<BeaconScan> events, List<BeaconAction> actions, List<ActionConversion> conversions, Clock clock) {
        this.events = events;
        // The timestamp is fixed once, at construction, from the injected Clock, whose now() value
        // Date reads as epoch milliseconds.
        this.deviceTimestamp = new Date(clock.now());
        this.actions = actions;
        this.conversions = conversions;
    }
}
