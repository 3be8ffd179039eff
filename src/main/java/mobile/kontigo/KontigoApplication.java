/*
 * Application class that installs multidex and, in onCreate, starts the libraries that need the
 * application context: Firebase, ProxiSdk, AppSDK and a Mint session. It then subscribes the
 * device to a messaging topic.
 */
package mobile.kontigo;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import cloud.priravo.ProxiSdk;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.network.library.DebugLog;
import com.splunk.mint.Mint;

import app.logging.AppLogger;

import pl.syvelia.paymentsmobile.dotpay.AppSDK;

public class KontigoApplication extends MultiDexApplication {
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Done in attachBaseContext so the extra dex files load before onCreate or other code
		// needs their classes.
		MultiDex.install(this);
	}

	/*
	 * Initialize all libs which require application context.
	 */
	@Override
	public void onCreate() {
		super.onCreate();

		FirebaseApp.initializeApp(this);

		ProxiSdk.initialize(this, getResources().getString(R.string.proxi_cloud_key));
		// getInstance relies on the initialize call just above having run, so these two calls must
		// stay in this order.
		ProxiSdk.getInstance().getManager().start();

		AppSDK.initialize(this);

		DebugLog.enabled = false;
		Mint.e();
		Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");

		// The listener only logs and does not check the task's result, so the same line is logged
		// on success or failure.
		FirebaseMessaging.getInstance().subscribeToTopic("kontigo_main").addOnCompleteListener(e -> AppLogger.log("%s %s %s", KontigoApplication.class.getSimpleName(), "subscribeToTopic", "kontigo_main"));
	}
}
