/*
 * Job service that forwards a conversion update for an action instance to the SDK bootstrapper.
 * notifyConversion packs the UUID and the Conversion's int value into intent extras. onHandleWork
 * unpacks them into an ActionConversion, after onCreate has initialised the SDK and injected the
 * bootstrapper.
 */
package cloud.priravo.sdk.services;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.FixedJobIntentService;

import cloud.priravo.ProxiSdk;
import cloud.priravo.analytics.model.ActionConversion;
import cloud.priravo.sdk.Conversion;
import cloud.priravo.sdk.InternalApplicationBootstrapper;

import javax.inject.Inject;

public class NotifyConversionStatusService extends FixedJobIntentService {
    @Inject InternalApplicationBootstrapper bootstrapper;

    public static void notifyConversion(final Context context, final String actionInstanceUuid, final Conversion conversionValue) {
        final Intent intent = new Intent();
        intent.putExtra("ACTION_INSTANCE_UUID", actionInstanceUuid);
        // Only the int value travels in the intent. A null conversionValue therefore throws here,
        // before any work is enqueued.
        intent.putExtra("CONVERSION_VALUE", conversionValue.getValue());
        final String jobId = NotifyConversionStatusService.class.getName();
        // Every conversion notification shares the same job id, which is derived from the class
        // name.
        enqueueWork(context, NotifyConversionStatusService.class, jobId.hashCode(), intent);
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
        String actionInstanceUuid = intent.getStringExtra("ACTION_INSTANCE_UUID");
        // If the extra is absent, -2 is used and passed to ActionConversion unchanged. A null UUID
        // is passed through as well.
        int conversionValue = intent.getIntExtra("CONVERSION_VALUE", -2);
        bootstrapper.onConversionUpdate(new ActionConversion(actionInstanceUuid, conversionValue));
    }
}
