/*
 * Callback for a history fetch: success delivers scans, actions and conversions as three lists,
 * while failure delivers only the exception.
 */
package cloud.priravo.sdk.internal.transport.interfaces;

import cloud.priravo.analytics.model.ActionConversion;
import cloud.priravo.analytics.model.BeaconAction;
import cloud.priravo.analytics.model.BeaconScan;

import java.util.List;

public interface TransportHistoryCallback {
    void onSuccess(List<BeaconScan> events, List<BeaconAction> actions, List<ActionConversion> conversions);

    void onFailure(Exception exception);
}
