/*
 * Runs Bluetooth LE scans through BluetoothLeScanner, turning each ScanResult into the device,
 * RSSI and raw record bytes that the SDK callback takes. The scanCallback field doubles as the
 * running flag: it is set on start and cleared on stop, and both methods are synchronized.
 */
package cloud.priravo.sdk.internal;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import cloud.priravo.sdk.internal.interfaces.BluetoothPlatform;
import cloud.priravo.sdk.scanner.LeScanCallback;

/**
 * Scans through BluetoothLeScanner (API 21 and later).
 */
@SuppressLint("MissingPermission")
public class AndroidBluetoothPlatformV21 implements BluetoothPlatform {

    private final PermissionChecker permissionChecker;
    private ScanCallback scanCallback;

    public AndroidBluetoothPlatformV21(PermissionChecker permissionChecker) {
        this.permissionChecker = permissionChecker;
    }

    @Override
    public boolean isBluetoothLowEnergyDeviceTurnedOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled() && permissionChecker.hasBluetoothPermissions();
    }

    @Override
    public synchronized void startLeScan(final LeScanCallback callback) {
        BluetoothLeScanner scanner = getScanner();
        if (scanner == null || scanCallback != null) {
            return;
        }
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                // Results without a scan record are dropped, as there are no bytes to hand on.
                if (result.getScanRecord() != null) {
                    callback.onLeScan(result.getDevice(), result.getRssi(), result.getScanRecord().getBytes());
                }
            }
        };
        // A null filter list reports every advertiser, and low latency mode scans most often at
        // the highest power cost.
        scanner.startScan(null, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), scanCallback);
    }

    @Override
    public synchronized void stopLeScan() {
        BluetoothLeScanner scanner = getScanner();
        if (scanner != null && scanCallback != null) {
            scanner.stopScan(scanCallback);
        }
        // Cleared even when the scanner is gone because Bluetooth is off or a permission was lost,
        // so a later start can register anew.
        scanCallback = null;
    }

    private BluetoothLeScanner getScanner() {
        return isBluetoothLowEnergyDeviceTurnedOn() ? BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner() : null;
    }
}
