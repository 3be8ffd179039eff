/*
 * Wraps a BLE scan callback so that each scan result is first reported to the
 * BluetoothCrashResolver, if Bluetooth permissions were present at construction, and then
 * forwarded to the current delegate. setCallback can swap the delegate at any time, and null
 * switches it to a no-op.
 */
package cloud.priravo.bluetooth;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Build;

import cloud.priravo.sdk.internal.PermissionChecker;

import org.altbeacon.bluetooth.BluetoothCrashResolver;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class CrashCallBackWrapper implements BluetoothAdapter.LeScanCallback {

    private final BluetoothAdapter.LeScanCallback NONE = new NoOpScanCallback(this);
    private final BluetoothCrashResolver bluetoothCrashResolver;
    /**
     * Starts as the no-op, so any results that arrive before setCallback runs are dropped.
     */
    private BluetoothAdapter.LeScanCallback callback = NONE;

    public CrashCallBackWrapper(Context context, PermissionChecker permissionChecker) {
        // Permission is checked only once, here; without it the resolver stays null, and onLeScan
        // skips crash reporting for the wrapper's lifetime.
        if(permissionChecker.hasBluetoothPermissions()) {
            bluetoothCrashResolver = new BluetoothCrashResolver(context);
            bluetoothCrashResolver.start();
        } else {
            bluetoothCrashResolver = null;
        }
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if(bluetoothCrashResolver != null) {
            bluetoothCrashResolver.notifyScannedDevice(device, this);
        }
        callback.onLeScan(device, rssi, scanRecord);
    }

    public void setCallback(BluetoothAdapter.LeScanCallback scanCallback) {
        // Null maps to the no-op, so onLeScan never has to null-check the delegate.
        callback = scanCallback == null ? NONE : scanCallback;
    }
}
