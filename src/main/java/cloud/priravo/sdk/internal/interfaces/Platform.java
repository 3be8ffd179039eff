/*
 * Reports whether the device supports Bluetooth Low Energy at all.
 */
package cloud.priravo.sdk.internal.interfaces;

public interface Platform {
    boolean isBluetoothLowEnergySupported();
}
