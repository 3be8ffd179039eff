/*
 * Schedules tagged jobs through the platform JobScheduler, either once after a delay or
 * periodically. The tag and optional data travel as persisted extras, which ProxiJobV23Service
 * reads back. Each job ID is the hash of the tag, or of the tag joined with the data, so
 * scheduling the same combination again replaces the earlier job instead of adding a second one.
 * Periodic intervals are raised to at least 15 minutes and given a flex window. initPeriodic first
 * checks for a pending job, using a per-ID lookup on API 24 and higher and a scan of all pending
 * jobs below that.
 */
package cloud.priravo.job.v23;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.PersistableBundle;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import cloud.priravo.job.ProxiJobScheduler;
import cloud.priravo.sdk.SdkLog;

import java.util.List;

/**
 * Implementation of the ProxiJobScheduler interface for Android versions starting with 6.0.
 *
 * The ProxiJobSchedulerV23 is based on Android's {@link JobScheduler}; jobs are run by
 * {@link ProxiJobV23Service}.
 *
 * {@link #initPeriodic(String, long)} only schedules a periodic job if it is not pending yet,
 * while {@link #updatePeriodic(String, long)} always (re)schedules it with the given interval.
 *
 * @see ProxiJobScheduler
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class ProxiJobSchedulerV23 implements ProxiJobScheduler {

    private static final long MIN_INTERVAL = 15 * 60 * 1000; // 15min
    private static final long MIN_FLEX = 5 * 60 * 1000; // 5min

    private final Context applicationContext;
    private final JobScheduler jobScheduler;

    /**
     * Constructs a new ProxiJobSchedulerV23 object from a Context object to retrieve required services.
     *
     * @param context service context
     * @see JobScheduler
     * @see ProxiJobV23Service
     */
    public ProxiJobSchedulerV23(Context context) {
        this.applicationContext = context.getApplicationContext();
        jobScheduler = applicationContext.getSystemService(JobScheduler.class);
    }

    @Override
    public void cancelJob(final int jobId) {
        // To match a job scheduled here, the ID must equal what calculateJobId produced for the
        // same tag and data.
        jobScheduler.cancel(jobId);
    }

    @Override
    public void initPeriodic(String tag, long interval) {
        try {
            final int jobId = calculateJobId(tag, null);
            if (!isJobScheduled(jobId)) {
                updatePeriodic(tag, interval);
            }
        } catch (Exception e) {
            SdkLog.logger.error("Periodic job could not be initiated ", e);
        }
    }

    @Override
    public void scheduleDelayed(String tag, long delay, @Nullable String data) {
        final PersistableBundle extras = new PersistableBundle();
        extras.putString("TAG", tag);
        // A null data value is stored as null, and the service's getString returns null for it
        // again.
        extras.putString("DATA", data);

        final JobInfo.Builder builder =
                new JobInfo.Builder(
                        calculateJobId(tag, data),
                        new ComponentName(applicationContext, ProxiJobV23Service.class))
                        .setMinimumLatency(delay)
                        .setPersisted(true)
                        .setExtras(extras);
        jobScheduler.schedule(builder.build());
    }

    @Override
    public void updatePeriodic(String tag, long interval) {
        final PersistableBundle extras = new PersistableBundle();
        extras.putString("TAG", tag);

        interval = ensureMinInterval(interval);
        // Example: a 1-hour interval gets 6 minutes of flex. A 30-minute interval gives 3 minutes,
        // which is raised to the 5-minute floor.
        long flexTime = getDefaultFlex(interval);
        final JobInfo.Builder builder =
                new JobInfo.Builder(
                        calculateJobId(tag, null),
                        new ComponentName(
                                applicationContext, ProxiJobV23Service.class));

        // Before API 24 only the one-argument setPeriodic exists, so on those versions flexTime is
        // computed but not passed on.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            builder.setPeriodic(interval);
        }else {
            builder.setPeriodic(interval, flexTime);
        }

        builder.setExtras(extras).setPersisted(true);
        jobScheduler.schedule(builder.build());
    }

    private int calculateJobId(String tag, @Nullable String data) {
        if (data != null) {
            // The ID depends only on the joined string. For example, tag "ab" with data "c" yields
            // the same ID as tag "a" with data "bc".
            return tag.concat(data).hashCode();
        }
        return tag.hashCode();
    }

    private long ensureMinInterval(long interval) {
        return interval < MIN_INTERVAL ? MIN_INTERVAL : interval;
    }

    private long getDefaultFlex(long intervalMs) {
        long flexTime = (long) (intervalMs * 0.1);
        // Flex is 10% of the interval, truncated. At the 15-minute minimum that is 90 seconds,
        // which is raised to 5 minutes.
        return flexTime < MIN_FLEX ? MIN_FLEX : flexTime;
    }

    /**
     * Returns whether any pending job carries this ID. getPendingJob only exists from API 24, so
     * older versions compare every pending job's ID.
     */
    private boolean isJobScheduled(final int jobId) throws IllegalArgumentException, IllegalStateException {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return (jobScheduler.getPendingJob(jobId) != null);
        } else {
            List<JobInfo> jobInfos = jobScheduler.getAllPendingJobs();

            for (JobInfo jobInfo : jobInfos) {
                if (jobInfo.getId() == jobId) {
                    return true;
                }
            }

            return false;
        }
    }
}
