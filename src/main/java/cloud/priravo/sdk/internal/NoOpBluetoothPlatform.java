/*
 * Stands in for Bluetooth when scanning isn't allowed: it reports the device as off and ignores
 * start and stop, so callbacks never fire.
 */
package cloud.priravo.sdk.internal;

import cloud.priravo.sdk.internal.interfaces.BluetoothPlatform;
import cloud.priravo.sdk.scanner.LeScanCallback;

/**
 * Used without Bluetooth permissions: never scans.
 */
public class NoOpBluetoothPlatform implements BluetoothPlatform {

    @Override
    public boolean isBluetoothLowEnergyDeviceTurnedOn() {
        return false;
    }

    @Override
    public void startLeScan(LeScanCallback callback) {
    }

    @Override
    public void stopLeScan() {
    }
}
