/*
 * Single-method listener that scan events are handed to as ScanEvent objects.
 */
package cloud.priravo.sdk.scanner;

public interface ScanEventListener {
    void onScanEvent(ScanEvent scanEvent);
}
