/*
 * Runs Bluetooth LE scans through the adapter's startLeScan, with a CrashCallBackWrapper as the
 * object the adapter calls and the caller's callback set inside it for the length of one scan. A
 * synchronized scanning flag keeps a second start from registering twice, and stop both ends the
 * scan and empties the wrapper.
 */
package cloud.priravo.sdk.internal;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import cloud.priravo.bluetooth.CrashCallBackWrapper;
import cloud.priravo.sdk.internal.interfaces.BluetoothPlatform;
import cloud.priravo.sdk.scanner.LeScanCallback;

/**
 * Scans through BluetoothAdapter.startLeScan (before API 21), behind the crash resolver wrapper.
 */
@SuppressLint("MissingPermission")
public class AndroidBluetoothPlatform implements BluetoothPlatform {

    private final PermissionChecker permissionChecker;
    private final CrashCallBackWrapper wrapper;
    /**
     * True only after startLeScan returned true; a refused start leaves it false, so the next call
     * tries again.
     */
    private boolean scanning;

    public AndroidBluetoothPlatform(Context context, PermissionChecker permissionChecker) {
        this.permissionChecker = permissionChecker;
        this.wrapper = new CrashCallBackWrapper(context, permissionChecker);
    }

    @Override
    public boolean isBluetoothLowEnergyDeviceTurnedOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled() && permissionChecker.hasBluetoothPermissions();
    }

    @Override
    public synchronized void startLeScan(final LeScanCallback callback) {
        if (scanning || !isBluetoothLowEnergyDeviceTurnedOn()) {
            return;
        }
        wrapper.setCallback(new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                callback.onLeScan(device, rssi, scanRecord);
            }
        });
        // The same wrapper instance is handed to stopLeScan, which the adapter needs in order to
        // find this scan.
        scanning = BluetoothAdapter.getDefaultAdapter().startLeScan(wrapper);
    }

    @Override
    public synchronized void stopLeScan() {
        if (scanning) {
            BluetoothAdapter.getDefaultAdapter().stopLeScan(wrapper);
            scanning = false;
        }
        wrapper.setCallback(null);
    }
}
