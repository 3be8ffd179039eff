/*
 * Every method returns at once and does nothing.
 */
package cloud.priravo.sdk.internal.transport;

import cloud.priravo.analytics.model.ActionConversion;
import cloud.priravo.analytics.model.BeaconAction;
import cloud.priravo.analytics.model.BeaconScan;
import cloud.priravo.sdk.internal.transport.interfaces.Transport;
import cloud.priravo.sdk.internal.transport.interfaces.TransportCallback;
import cloud.priravo.sdk.internal.transport.interfaces.TransportHistoryCallback;
import cloud.priravo.sdk.internal.transport.model.Layout;
import cloud.priravo.sdk.resolver.BeaconResolutionListener;
import cloud.priravo.sdk.scanner.ScanEvent;

import java.util.List;
import java.util.Map;

/**
 * Used without the INTERNET permission: no call is made and no callback is called.
 */
public class NoOpTransport implements Transport {

    @Override
    public void setApiToken(String apiToken) {
    }

    /**
     * The callback is never called, so a caller waiting for settings gets no answer, neither
     * success nor failure.
     */
    @Override
    public void loadSettings(long revision, TransportCallback<Map<String, Object>> callback) {
    }

    @Override
    public void loadLayout(TransportCallback<Layout> callback) {
    }

    /**
     * No listener call either: a sighting passed here is never resolved or reported as failed.
     */
    @Override
    public void resolve(ScanEvent scanEvent, Map<String, String> attributes, BeaconResolutionListener listener) {
    }

    /**
     * History is never published, so the caller is never told that it was sent.
     */
    @Override
    public void publishHistory(List<BeaconScan> scans, List<BeaconAction> actions, List<ActionConversion> conversions,
                               TransportHistoryCallback callback) {
    }
}
