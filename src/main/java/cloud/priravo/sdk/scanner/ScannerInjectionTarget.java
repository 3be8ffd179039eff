package cloud.priravo.sdk.scanner;

/**
 * Marks scanners the component fills with their members.
 */
public interface ScannerInjectionTarget {
}
