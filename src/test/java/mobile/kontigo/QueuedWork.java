package mobile.kontigo;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The system's part for JobIntentService work: Robolectric's JobScheduler drops the work it is
 * given; this shadow (installed in robolectric.properties) keeps it, and {@link #run()} hands it
 * to its service as the system would.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class QueuedWork extends ShadowJobScheduler.ShadowJobSchedulerImpl {

    public static final List<Intent> WORK = new ArrayList<>();

    @Implementation
    @Override
    public int enqueue(JobInfo job, JobWorkItem work) {
        WORK.add(new Intent(work.getIntent()).setComponent(job.getService()));
        return super.enqueue(job, work);
    }

    /** Runs the queued work, and the work it queues in turn. */
    public static void run() throws Exception {
        Method onHandleWork = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        onHandleWork.setAccessible(true);
        while (!WORK.isEmpty()) {
            Intent work = WORK.remove(0);
            Class<? extends JobIntentService> service = Class.forName(work.getComponent().getClassName()).asSubclass(JobIntentService.class);
            onHandleWork.invoke(Robolectric.buildService(service).create().get(), work);
        }
    }
}
