package cloud.priravo.sdk.internal.transport.interfaces;

import cloud.priravo.analytics.model.ActionConversion;
import cloud.priravo.analytics.model.BeaconAction;
import cloud.priravo.analytics.model.BeaconScan;
import cloud.priravo.sdk.internal.transport.model.Layout;
import cloud.priravo.sdk.resolver.BeaconResolutionListener;
import cloud.priravo.sdk.scanner.ScanEvent;

import java.util.List;
import java.util.Map;

/**
 * The SDK's calls to its server. Every call is asynchronous and answers through its callback.
 */
public interface Transport {
    void setApiToken(String apiToken);

    /**
     * Hands over the settings document, or null when the server still has this revision.
     */
    void loadSettings(long revision, TransportCallback<Map<String, Object>> callback);

    void loadLayout(TransportCallback<Layout> callback);

    /**
     * Asks which actions a sighting triggers for a user with these attributes.
     */
    void resolve(ScanEvent scanEvent, Map<String, String> attributes, BeaconResolutionListener listener);

    void publishHistory(List<BeaconScan> scans, List<BeaconAction> actions, List<ActionConversion> conversions,
                        TransportHistoryCallback callback);
}
