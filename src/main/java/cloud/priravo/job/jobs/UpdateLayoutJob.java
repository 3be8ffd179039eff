/*
 * Job that asks the bootstrapper to update the layout. Its bootstrapper comes from the SDK
 * component during construction, so that component must be ready first.
 */
package cloud.priravo.job.jobs;

import cloud.priravo.ProxiSdk;
import cloud.priravo.job.Job;
import cloud.priravo.sdk.InternalApplicationBootstrapper;

import javax.inject.Inject;

public class UpdateLayoutJob implements Job {

    //***********************************//
    public static final String UPDATE_LAYOUT_JOB_NAME = "UPDATE_LAYOUT_JOB";

    //***********************************//
    @Inject
    InternalApplicationBootstrapper internalApplicationBootstrapper;

    public UpdateLayoutJob() {
        ProxiSdk.getComponent().injectMembers(this);
    }

    /**
     * The input string is not used, so any value, including null, gives the same result.
     */
    @Override
    public void execute(String input) {

        internalApplicationBootstrapper.updateLayout();
    }
}
