/*
 * Job service that asks the SDK bootstrapper to upload analytics. start enqueues an empty intent
 * under a fixed id. onCreate initialises the SDK and injects the bootstrapper before onHandleWork
 * runs on the worker thread.
 */
package cloud.priravo.sdk.services;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.FixedJobIntentService;

import cloud.priravo.ProxiSdk;
import cloud.priravo.sdk.InternalApplicationBootstrapper;

import javax.inject.Inject;

public class UploadAnalyticsService extends FixedJobIntentService {
    @Inject InternalApplicationBootstrapper bootstrapper;

    public static void start(final Context context) {
        final String jobId = UploadAnalyticsService.class.getName();
        // The job id is the hash of the class name, so every start call uses the same id.
        enqueueWork(context, UploadAnalyticsService.class, jobId.hashCode(), new Intent());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Context applicationContext = getApplicationContext();
        // Init must precede injection, since the component on the next line comes from ProxiSdk.
        ProxiSdk.init(applicationContext);

        ProxiSdk.getComponent().injectMembers(this);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        bootstrapper.uploadAnalytics();
    }
}
