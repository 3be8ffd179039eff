/*
 * Job that asks the bootstrapper to update settings. The bootstrapper is injected from the SDK
 * component in the constructor, so the component must be built first.
 */
package cloud.priravo.job.jobs;

import cloud.priravo.ProxiSdk;
import cloud.priravo.job.Job;
import cloud.priravo.sdk.InternalApplicationBootstrapper;

import javax.inject.Inject;

public class UpdateSettingsJob implements Job {

    //***********************************//
    public static final String UPDATE_SETTINGS_JOB_NAME = "UPDATE_SETTINGS_JOB";

    //***********************************//
    @Inject
    InternalApplicationBootstrapper internalApplicationBootstrapper;

    public UpdateSettingsJob() {
        ProxiSdk.getComponent().injectMembers(this);
    }

    /**
     * The input string is ignored, so null and any other value behave the same.
     */
    @Override
    public void execute(String input) {

        internalApplicationBootstrapper.updateSettings();
    }
}
