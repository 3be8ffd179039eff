/*
 * Answers whether the device hardware supports Bluetooth LE, from the package manager's system
 * features.
 */
package cloud.priravo.sdk.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import cloud.priravo.ProxiSdk;
import cloud.priravo.sdk.internal.interfaces.Clock;
import cloud.priravo.sdk.internal.interfaces.Platform;

import javax.inject.Inject;

public class AndroidPlatform implements Platform {

    @Inject SharedPreferences settingsPreferences;
    @Inject Clock clock;

    private final Context context;

    public AndroidPlatform(Context context) {
        this.context = context;
        // Takes its fields from the SDK component, so that component must exist before this
        // constructor runs.
        ProxiSdk.getComponent().injectMembers(this);
    }

    @Override
    public boolean isBluetoothLowEnergySupported() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }
}
