package cloud.priravo.sdk.internal.interfaces;

import cloud.priravo.sdk.scanner.LeScanCallback;

public interface BluetoothPlatform {
    boolean isBluetoothLowEnergyDeviceTurnedOn();

    /**
     * Starts a Bluetooth LE scan that hands every advertisement to the callback. A running scan is
     * kept.
     */
    void startLeScan(LeScanCallback callback);

    void stopLeScan();
}
