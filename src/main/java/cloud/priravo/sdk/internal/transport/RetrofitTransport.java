/*
 * Adapts the SDK's Transport calls to RetrofitApiService and shapes each answer for its caller.
 * Settings pass straight through; layouts are saved to a file on success and read back on failure;
 * resolve builds the request map and turns the returned actions into beacon events; history is
 * sent as one body and confirmed with the lists that were passed in.
 */
package cloud.priravo.sdk.internal.transport;

import cloud.priravo.analytics.model.ActionConversion;
import cloud.priravo.analytics.model.BeaconAction;
import cloud.priravo.analytics.model.BeaconScan;
import cloud.priravo.sdk.action.Action;
import cloud.priravo.sdk.internal.interfaces.Clock;
import cloud.priravo.sdk.internal.interfaces.FileManager;
import cloud.priravo.sdk.internal.transport.interfaces.Transport;
import cloud.priravo.sdk.internal.transport.interfaces.TransportCallback;
import cloud.priravo.sdk.internal.transport.interfaces.TransportHistoryCallback;
import cloud.priravo.sdk.internal.transport.model.HistoryBody;
import cloud.priravo.sdk.internal.transport.model.Layout;
import cloud.priravo.sdk.resolver.BeaconEvent;
import cloud.priravo.sdk.resolver.BeaconResolutionListener;
import cloud.priravo.sdk.scanner.ScanEvent;
import cloud.priravo.sdk.scanner.ScanEventType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Transport over the proximity server's HTTP API. The last layout received is kept and stands in
 * while the server can't be reached.
 */
public class RetrofitTransport implements Transport {

    /**
     * Base address of the proximity server.
     */
    public static final String DEFAULT_CONFIG = "https://proxi.example";

    private static final String LAYOUT_FILE = "layout";

    private final RetrofitApiService apiService;
    private final Clock clock;
    private final FileManager fileManager;

    public RetrofitTransport(RetrofitApiService apiService, Clock clock, FileManager fileManager) {
        this.apiService = apiService;
        this.clock = clock;
        this.fileManager = fileManager;
    }

    @Override
    public void setApiToken(String apiToken) {
        apiService.setApiToken(apiToken);
    }

    @Override
    public void loadSettings(long revision, TransportCallback<Map<String, Object>> callback) {
        apiService.loadSettings(revision, callback);
    }

    @Override
    public void loadLayout(final TransportCallback<Layout> callback) {
        apiService.loadLayout(new TransportCallback<Layout>() {
            @Override
            public void onSuccess(Layout layout) {
                // Saved before the caller hears of it, so the file holds the most recent layout
                // answer.
                fileManager.write(layout, LAYOUT_FILE);
                callback.onSuccess(layout);
            }

            @Override
            public void onFailure(Exception exception) {
                Layout cached = fileManager.read(LAYOUT_FILE, Layout.class);
                if (cached != null) {
                    // A saved layout is reported as a success, so the caller can't tell it from a
                    // fresh one.
                    callback.onSuccess(cached);
                } else {
                    // The network error reaches the caller only when no layout has been saved.
                    callback.onFailure(exception);
                }
            }
        });
    }

    @Override
    public void resolve(final ScanEvent scanEvent, Map<String, String> attributes, final BeaconResolutionListener listener) {
        // One trigger mask is used for the request and for every event built from the answer.
        final int trigger = (scanEvent.isEntry() ? ScanEventType.ENTRY : ScanEventType.EXIT).getMask();
        Map<String, Object> request = new HashMap<>();
        request.put("pid", scanEvent.getBeaconId().getPid());
        request.put("trigger", trigger);
        request.put("dt", scanEvent.getEventTime());
        request.put("location", scanEvent.getGeohash());
        request.put("pairingId", scanEvent.getPairingId());
        // Copied, so the request holds a snapshot of the caller's attributes.
        request.put("attributes", new HashMap<>(attributes));
        apiService.resolve(request, new TransportCallback<List<Action>>() {
            @Override
            public void onSuccess(List<Action> actions) {
                List<BeaconEvent> events = new ArrayList<>();
                // A null answer (304 or an empty body) still calls the listener, with an empty
                // list. For example, an entry answered with two actions gives two events, each
                // with the entry mask, the beacon id and the geohash.
                if (actions != null) {
                    for (Action action : actions) {
                        events.add(new BeaconEvent(action, trigger, scanEvent.getBeaconId(), scanEvent.getGeohash()));
                    }
                }
                listener.onBeaconsResolved(events);
            }

            @Override
            public void onFailure(Exception exception) {
                // The scan event goes back with the error, so the listener knows which sighting
                // failed.
                listener.onResolutionFailed(exception, scanEvent);
            }
        });
    }

    @Override
    public void publishHistory(final List<BeaconScan> scans, final List<BeaconAction> actions,
                               final List<ActionConversion> conversions, final TransportHistoryCallback callback) {
        // HistoryBody is built with the clock, and the server's reply body is ignored.
        apiService.publishHistory(new HistoryBody(scans, actions, conversions, clock), new TransportCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                // The caller receives the same lists it passed in, as confirmation of what was
                // sent.
                callback.onSuccess(scans, actions, conversions);
            }

            @Override
            public void onFailure(Exception exception) {
                callback.onFailure(exception);
            }
        });
    }
}
