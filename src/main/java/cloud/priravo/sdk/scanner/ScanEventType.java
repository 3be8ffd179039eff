/*
 * Entry and exit kinds with bits 1 and 2, so mask 3 covers both.
 */
package cloud.priravo.sdk.scanner;

public enum ScanEventType {
    ENTRY(1),
    EXIT(2);

    private final int mask;

    ScanEventType(int mask) {
        this.mask = mask;
    }

    public int getMask() {
        return mask;
    }
}
