package cloud.priravo.job;

import androidx.annotation.Nullable;

/**
 * Runs jobs, registered by tag in ProxiJobRegistry, periodically or once after a delay.
 */
public interface ProxiJobScheduler {
    void cancelJob(int jobId);

    /**
     * Schedules the periodic job unless it is already scheduled.
     */
    void initPeriodic(String tag, long interval);

    void scheduleDelayed(String tag, long delay, @Nullable String data);

    /**
     * (Re)schedules the periodic job with this interval.
     */
    void updatePeriodic(String tag, long interval);
}
