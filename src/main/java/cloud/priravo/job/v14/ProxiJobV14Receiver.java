/*
 * Handles alarm broadcasts. When the SDK reports itself enabled, it initializes the SDK, looks up
 * the job registered under the TAG extra and runs it with the optional DATA extra. When the SDK is
 * disabled, the broadcast is dropped and nothing is initialized.
 */
package cloud.priravo.job.v14;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cloud.priravo.ProxiSdk;
import cloud.priravo.job.Job;
import cloud.priravo.job.ProxiJobRegistry;
import cloud.priravo.utils.ProxiEnabledChecker;

public class ProxiJobV14Receiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        final boolean serviceEnabled = ProxiEnabledChecker.isEnabled(context);
        if (serviceEnabled) {
            ProxiSdk.initialize(context);
        } else {
            return;
        }
        if (intent != null) {
            final String tag = intent.getStringExtra("TAG");
            final String data = intent.getStringExtra("DATA");

            if(tag != null) {
                final Job job = ProxiJobRegistry.findJob(tag);
                // A tag with no registered job is ignored without logging.
                if (job != null) {
                    job.execute(data);
                }
            }
        }
    }
}
