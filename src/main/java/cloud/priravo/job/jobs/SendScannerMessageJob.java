/*
 * Job whose input is a scanner message number written as text. It forwards the two accepted
 * numbers to the bootstrapper's scanner and logs any other number.
 */
package cloud.priravo.job.jobs;

import cloud.priravo.ProxiSdk;
import cloud.priravo.job.Job;
import cloud.priravo.sdk.InternalApplicationBootstrapper;
import cloud.priravo.sdk.SdkLog;

import javax.inject.Inject;

public class SendScannerMessageJob implements Job {

    //***********************************//
    public static final String SEND_SCANNER_MESSAGE_JOB_NAME = "SEND_SCANNER_MESSAGE_JOB";

    //***********************************//
    @Inject
    InternalApplicationBootstrapper internalApplicationBootstrapper;

    /**
     * Fields are injected from the SDK component here, so that component must exist before the job
     * is constructed.
     */
    public SendScannerMessageJob() {
        ProxiSdk.getComponent().injectMembers(this);
    }

    @Override
    public void execute(String input) {

        // Null input is ignored. Non-numeric input makes Integer.parseInt throw
        // NumberFormatException out of execute. For example, "5" reaches the scanner while "7" is
        // only logged.
        if(input != null) {
            final int message = Integer.parseInt(input);
            // only scanner messages 4 and 5 are handled by this job
            switch (message) {
                case 4:
                case 5:
                    internalApplicationBootstrapper.getScanner().handleMessage(message);
                    break;
                default:
                    SdkLog.instance.logMessage("unknown scheduled execution: " + message);
            }
        }
    }
}
