/*
 * Job that asks the bootstrapper to upload history. The bootstrapper is injected from the SDK
 * component in the constructor, so the component must exist beforehand.
 */
package cloud.priravo.job.jobs;

import cloud.priravo.ProxiSdk;
import cloud.priravo.job.Job;
import cloud.priravo.sdk.InternalApplicationBootstrapper;

import javax.inject.Inject;

public class UploadHistoryJob implements Job {

    //***********************************//
    public static final String UPLOAD_HISTORY_JOB_NAME = "UPLOAD_HISTORY_JOB";

    //***********************************//
    @Inject
    InternalApplicationBootstrapper internalApplicationBootstrapper;

    public UploadHistoryJob() {
        ProxiSdk.getComponent().injectMembers(this);
    }

    /**
     * The input string plays no part, so null and any other value behave alike.
     */
    @Override
    public void execute(String input) {

        internalApplicationBootstrapper.uploadHistory();
    }
}
