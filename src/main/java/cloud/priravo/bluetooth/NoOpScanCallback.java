/*
 * A fallback scan callback that ignores every result, so a wrapper can always forward scans
 * without checking for a missing delegate.
 */
package cloud.priravo.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

class NoOpScanCallback implements BluetoothAdapter.LeScanCallback {

    final CrashCallBackWrapper wrapper;

    NoOpScanCallback(CrashCallBackWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
    }
}
