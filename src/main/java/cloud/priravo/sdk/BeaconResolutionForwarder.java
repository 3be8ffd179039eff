/*
 * Passes beacon resolution results to the bootstrapper. Resolved events are filtered with its
 * beaconFilter, and each remaining event is handed to handleBeaconEvent in list order. A failed
 * resolution is only logged, with the beacon ID of the scan that caused it.
 */
package cloud.priravo.sdk;

import cloud.priravo.sdk.resolver.BeaconEvent;
import cloud.priravo.sdk.resolver.BeaconResolutionListener;
import cloud.priravo.sdk.scanner.ScanEvent;
import cloud.priravo.utils.ListUtils;

import java.util.List;

class BeaconResolutionForwarder implements BeaconResolutionListener {

    final InternalApplicationBootstrapper bootstrapper;

    BeaconResolutionForwarder(InternalApplicationBootstrapper bootstrapper) {
        this.bootstrapper = bootstrapper;
    }

    @Override
    public void onResolutionFailed(Throwable throwable, ScanEvent scanEvent) {
        SdkLog.logger.error("resolution failed:" + scanEvent.getBeaconId().toTraditionalString(), throwable);
    }

    @Override
    public void onBeaconsResolved(List<BeaconEvent> events) {
        events = ListUtils.filter(events, bootstrapper.beaconFilter);
        for (BeaconEvent event : events) {
            bootstrapper.handleBeaconEvent(event);
        }
    }
}
