/*
 * Job service that starts or stops scanning according to an int flag. startWithFlag stores the
 * flag in the intent. onHandleWork dispatches 107 to prepare-then-start and 106 to stop. Any other
 * value is logged as unknown and nothing else happens.
 */
package cloud.priravo.sdk.services;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.FixedJobIntentService;

import cloud.priravo.ProxiSdk;
import cloud.priravo.sdk.InternalApplicationBootstrapper;
import cloud.priravo.sdk.SdkLog;

import javax.inject.Inject;

public class PermissionService extends FixedJobIntentService {
    @Inject InternalApplicationBootstrapper bootstrapper;

    private void stopScanning() {
        SdkLog.logger.debug("Location Permission. Scanner should stop");
        // Only the bootstrapper is called here; the log line is written before it.
        bootstrapper.stopScanning();
    }

    public static void startWithFlag(Context context, int flag) {
        final Intent intent = new Intent();
        intent.putExtra("FLAG_TYPE", flag);
        final String jobId = PermissionService.class.getName();
        // All flags are enqueued under one job id taken from the class name hash.
        enqueueWork(context, PermissionService.class, jobId.hashCode(), intent);
    }

    private void startScanning() {
        // Preparation always happens before the start call for each start request.
        bootstrapper.prepareScanning();
        bootstrapper.startScanning();

        SdkLog.logger.debug("Location Permission. Scanner should start");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Context applicationContext = getApplicationContext();
        ProxiSdk.init(applicationContext);

        ProxiSdk.getComponent().injectMembers(this);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // A missing extra gives -1, which falls to the warning branch, as do values other than 107
        // and 106.
        int flagType = intent.getIntExtra("FLAG_TYPE", -1);
        switch (flagType) {
            case 107:
                startScanning();
                break;

            case 106:
                stopScanning();
                break;

            default:
                SdkLog.logger.warn("Unknown flagType");
        }
    }
}
