/*
 * Receives each found LE device along with its RSSI and raw scan record bytes.
 */
package cloud.priravo.sdk.scanner;

import android.bluetooth.BluetoothDevice;

public interface LeScanCallback {
    void onLeScan(BluetoothDevice device, int rssi, byte[] record);
}
