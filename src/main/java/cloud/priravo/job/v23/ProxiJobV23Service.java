/*
 * Runs jobs scheduled by ProxiJobSchedulerV23. The SDK is initialized in onCreate, before the
 * enabled check. Each start reads TAG and DATA from the job's extras and executes the registered
 * job synchronously. onStartJob returns false on every path, so JobScheduler treats the work as
 * finished once execute returns.
 */
package cloud.priravo.job.v23;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;
import android.os.PersistableBundle;

import androidx.annotation.RequiresApi;

import cloud.priravo.ProxiSdk;
import cloud.priravo.job.Job;
import cloud.priravo.job.ProxiJobRegistry;
import cloud.priravo.utils.ProxiEnabledChecker;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class ProxiJobV23Service extends JobService {

    @Override
    public void onCreate() {
        super.onCreate();
        ProxiSdk.initialize(getApplicationContext());
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        final boolean serviceEnabled = ProxiEnabledChecker.isEnabled(getApplicationContext());
        if (!serviceEnabled) {
            return false;
        }

        final PersistableBundle extras = params.getExtras();
        final String tag = extras.getString("TAG");
        final String data = extras.getString("DATA");

        if(tag != null) {
            final Job job = ProxiJobRegistry.findJob(tag);
            if (job != null) {
                job.execute(data);
            }
        }
        return false;
    }

    @Override
    public boolean onStopJob(final JobParameters params) {
        // Returning false means an interrupted job is not rescheduled.
        return false;
    }
}
