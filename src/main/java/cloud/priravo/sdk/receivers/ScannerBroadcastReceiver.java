/*
 * Reacts to Bluetooth adapter state broadcasts by starting or stopping the SDK's scanning through
 * the bootstrapper, after initializing the SDK.
 */
package cloud.priravo.sdk.receivers;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cloud.priravo.ProxiSdk;
import cloud.priravo.sdk.InternalApplicationBootstrapper;

import javax.inject.Inject;

/**
 * Follows Bluetooth: scanning starts when it is switched on and stops when it is switched off.
 */
public class ScannerBroadcastReceiver extends BroadcastReceiver {

    @Inject InternalApplicationBootstrapper bootstrapper;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other broadcasts return before any initialization happens.
        if (!BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction()) || !ProxiSdk.initialize(context)) {
            return;
        }
        ProxiSdk.getComponent().injectMembers(this);
        // A missing extra yields ERROR, and the TURNING_ON and TURNING_OFF states match neither
        // branch, so they do nothing.
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        if (state == BluetoothAdapter.STATE_ON) {
            bootstrapper.startScanning();
        } else if (state == BluetoothAdapter.STATE_OFF) {
            bootstrapper.stopScanning();
        }
    }
}
