/*
 * Job service that tells the SDK bootstrapper the host app has come to the foreground. start
 * enqueues an empty intent. onCreate initialises the SDK and injects the bootstrapper before
 * onHandleWork calls it on the job's worker thread.
 */
package cloud.priravo.sdk.services;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.FixedJobIntentService;

import cloud.priravo.ProxiSdk;
import cloud.priravo.sdk.InternalApplicationBootstrapper;

import javax.inject.Inject;

public class HostApplicationInForegroundService extends FixedJobIntentService {
    @Inject InternalApplicationBootstrapper bootstrapper;

    public static void start(final Context context) {
        // The job id is derived from the class name's hash, so repeated start calls share one id.
        final String jobId = HostApplicationInForegroundService.class.getName();
        enqueueWork(context, HostApplicationInForegroundService.class,
                jobId.hashCode(),
                new Intent());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Context applicationContext = getApplicationContext();
        // Init runs before injection because the component used on the next line comes from
        // ProxiSdk.
        ProxiSdk.init(applicationContext);

        ProxiSdk.getComponent().injectMembers(this);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        bootstrapper.hostApplicationInForeground();
    }
}
