/*
 * Job service that switches SDK logging on or off. setLogging stores the flag in the intent.
 * onHandleWork passes it to the injected bootstrapper, which onCreate sets up after initialising
 * the SDK.
 */
package cloud.priravo.sdk.services;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.FixedJobIntentService;

import cloud.priravo.ProxiSdk;
import cloud.priravo.sdk.InternalApplicationBootstrapper;

import javax.inject.Inject;

public class SetLoggingService extends FixedJobIntentService {
    @Inject InternalApplicationBootstrapper bootstrapper;

    public static void setLogging(final Context context, boolean enable) {
        final Intent intent = new Intent();
        intent.putExtra("LOGGING_ENABLED", enable);
        final String jobId = SetLoggingService.class.getName();
        // All logging requests share one job id, taken from the class name's hash.
        enqueueWork(context, SetLoggingService.class, jobId.hashCode(), intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Context applicationContext = getApplicationContext();
        // Init runs before injection because the component used next comes from ProxiSdk.
        ProxiSdk.init(applicationContext);

        ProxiSdk.getComponent().injectMembers(this);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // A missing extra defaults to false, so an intent without it turns logging off.
        boolean enable = intent.getBooleanExtra("LOGGING_ENABLED", false);
        bootstrapper.setLoggingEnabled(enable);
    }
}
