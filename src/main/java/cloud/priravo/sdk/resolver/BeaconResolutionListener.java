/*
 * Callback for resolution results: a list of resolved events, or the error with its scan event.
 */
package cloud.priravo.sdk.resolver;

import cloud.priravo.sdk.scanner.ScanEvent;

import java.util.List;

public interface BeaconResolutionListener {
    void onResolutionFailed(Throwable throwable, ScanEvent scanEvent);

    void onBeaconsResolved(List<BeaconEvent> events);
}
