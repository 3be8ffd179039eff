package cloud.priravo.job.v14;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import androidx.annotation.Nullable;
import androidx.core.app.AlarmManagerCompat;

import cloud.priravo.job.ProxiJobScheduler;

/**
 * Implementation of ProxiJobScheduler based on AlarmManager. Scheduled jobs are delivered to
 * {@link ProxiJobV14Receiver}.
 *
 * {@link #initPeriodic(String, long)} only creates a repeating alarm if no such alarm exists yet,
 * while {@link #updatePeriodic(String, long)} always (re)creates it with the specified interval.
 *
 * @see ProxiJobScheduler
 * @see ProxiJobV14Receiver
 */
public class AlarmJobScheduler implements ProxiJobScheduler {

    /**
     * 15 * 60 * 1000 = 900,000 ms; shorter requested intervals are raised to this.
     */
    private static final long MIN_INTERVAL = 15 * 60 * 1000; // 15min
    private static final long MIN_FLEX = 5 * 60 * 1000; // 5min

    private final Context applicationContext;
    private final AlarmManager alarmManager;

    /**
     * Constructs a new AlarmJobScheduler.
     *
     * @param context a Context object to retrieve required services and to build {@link PendingIntent}'s with
     */
    public AlarmJobScheduler(Context context) {
        this.applicationContext = context.getApplicationContext();
        alarmManager = (AlarmManager) applicationContext.getSystemService(Context.ALARM_SERVICE);
    }

    @Override
    public void cancelJob(final int jobId) {
    }

    @Override
    public void initPeriodic(String tag, long interval) {
        final Intent intent = new Intent(applicationContext, ProxiJobV14Receiver.class);
        intent.putExtra("TAG", tag);
        // PendingIntent matching ignores extras, so the lookup hits on component plus this request
        // code, the same id createPendingIntent(tag, null) uses.
        final int jobId = calculateJobId(tag, null);
        if (!isAlarmScheduled(jobId, intent)) {
            updatePeriodic(tag, interval);
        }
    }

    /**
     * Uses AlarmManagerCompat to schedule a oneshot alarm for the specified job.
     */
    @Override
    public void scheduleDelayed(String tag, long delay, @Nullable String data) {
        // The elapsed-realtime base ignores wall-clock changes, and the WAKEUP type wakes the
        // device to deliver the alarm.
        AlarmManagerCompat.setExact(
                alarmManager,
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + delay,
                createPendingIntent(tag, data));
    }

    @Override
    public void updatePeriodic(String tag, long interval) {
        interval = ensureMinInterval(interval);
        long flexTime = getDefaultFlex(interval);
        // Setting an alarm with a matching PendingIntent replaces the earlier one, so each tag
        // keeps one repeating alarm. The first trigger comes one flex period from now.
        alarmManager.setInexactRepeating(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                flexTime + SystemClock.elapsedRealtime(),
                interval,
                createPendingIntent(tag, null));
    }

    private boolean isAlarmScheduled(int jobId, Intent intent) {
        return PendingIntent.getBroadcast(applicationContext, jobId, intent, PendingIntent.FLAG_NO_CREATE) != null;
    }

    private long ensureMinInterval(long interval) {
        return interval < MIN_INTERVAL ? MIN_INTERVAL : interval;
    }

    /**
     * Defines the flex time for an alarm as 10% of the repeat time with a minimum of 5min.
     */
    private long getDefaultFlex(long intervalMs) {
        // Example: a 1 h interval (3,600,000 ms) gives 360,000 ms (6 min); 30 min gives 180,000
        // ms, which is raised to 5 min.
        long flexTime = (long) (intervalMs * 0.1);
        return flexTime < MIN_FLEX ? MIN_FLEX : flexTime;
    }

    private PendingIntent createPendingIntent(String tag, @Nullable String data) {
        final Intent intent = new Intent(applicationContext, ProxiJobV14Receiver.class);
        intent.putExtra("TAG", tag);
        intent.putExtra("DATA", data);

        // Flags 0 returns an existing matching PendingIntent as is, keeping the extras it was
        // first created with.
        return PendingIntent.getBroadcast(
                applicationContext,
                calculateJobId(tag, data),
                intent,
                0);
    }

    /**
     * Calculates an identifier for the given tag/data combination. This ensures that we can
     * only have one repeating alarm for a tag or multiple oneshot alarms for different data.
     */
    private int calculateJobId(String tag, @Nullable String data) {
        if (data != null) {
            return tag.concat(data).hashCode();
        }
        return tag.hashCode();
    }

}
