/*
 * Job that rebuilds a BeaconEvent from a JSON string and has the bootstrapper present it. Both
 * fields are filled from the SDK component during construction.
 */
package cloud.priravo.job.jobs;

import cloud.priravo.ProxiSdk;
import cloud.priravo.job.Job;
import cloud.priravo.sdk.InternalApplicationBootstrapper;
import cloud.priravo.sdk.resolver.BeaconEvent;

import com.google.gson.Gson;

import javax.inject.Inject;
import javax.inject.Named;

public class PresentBeaconEventJob implements Job {

    //***********************************//
    public static final String PRESENT_BEACON_EVENT_JOB_NAME = "PRESENT_BEACON_EVENT_JOB";

    //***********************************//
    @Inject
    InternalApplicationBootstrapper internalApplicationBootstrapper;
    @Inject
    @Named("eventSerializer")
    Gson gson;

    /**
     * Injection happens here, so ProxiSdk's component must exist before any job is created;
     * execute relies on both fields being set.
     */
    public PresentBeaconEventJob() {
        ProxiSdk.getComponent().injectMembers(this);
    }

    @Override
    public void execute(String input) {

        // Uses the "eventSerializer" Gson with its Action and Uri serializers; a null input string
        // yields null, so the job then does nothing.
        final BeaconEvent beaconEvent = gson.fromJson(input, BeaconEvent.class);

        if (beaconEvent != null) {
            internalApplicationBootstrapper.presentBeaconEvent(beaconEvent);
        }
    }
}
