/*
 * Job service that tells the SDK bootstrapper the host app is now in the background. start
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

public class HostApplicationInBackgroundService extends FixedJobIntentService {
    @Inject InternalApplicationBootstrapper bootstrapper;

    public static void start(final Context context) {
        // The job id is the class name's hash, so every start call enqueues work under one fixed
        // id.
        final String jobId = HostApplicationInBackgroundService.class.getName();
        enqueueWork(context, HostApplicationInBackgroundService.class,
                jobId.hashCode(),
                new Intent());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Context applicationContext = getApplicationContext();
        // Init comes first because the injection below takes its component from ProxiSdk.
        ProxiSdk.init(applicationContext);

        ProxiSdk.getComponent().injectMembers(this);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        bootstrapper.hostApplicationInBackground();
    }
}
