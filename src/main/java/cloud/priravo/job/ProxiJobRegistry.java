/*
 * Maps each known job tag to a new Job instance, the lookup that turns a scheduled tag back into
 * work; the tags are the constants of the job classes themselves.
 */
package cloud.priravo.job;

import cloud.priravo.job.jobs.PresentBeaconEventJob;
import cloud.priravo.job.jobs.SendScannerMessageJob;
import cloud.priravo.job.jobs.UpdateLayoutJob;
import cloud.priravo.job.jobs.UpdateSettingsJob;
import cloud.priravo.job.jobs.UploadHistoryJob;
import cloud.priravo.job.jobs.WifiJob;

public final class ProxiJobRegistry {

    private ProxiJobRegistry() {
    }

    /**
     * A new job for the tag, or null for an unknown tag.
     */
    public static Job findJob(String tag) {
        // A switch on a String throws NullPointerException for a null tag before the default is
        // reached, and each case label must be a compile-time constant.
        switch (tag) {
            case UpdateSettingsJob.UPDATE_SETTINGS_JOB_NAME:
                return new UpdateSettingsJob();
            case UploadHistoryJob.UPLOAD_HISTORY_JOB_NAME:
                return new UploadHistoryJob();
            case UpdateLayoutJob.UPDATE_LAYOUT_JOB_NAME:
                return new UpdateLayoutJob();
            case WifiJob.WIFI_JOB_NAME:
                return new WifiJob();
            case SendScannerMessageJob.SEND_SCANNER_MESSAGE_JOB_NAME:
                return new SendScannerMessageJob();
            case PresentBeaconEventJob.PRESENT_BEACON_EVENT_JOB_NAME:
                return new PresentBeaconEventJob();
            default:
                return null;
        }
    }
}
