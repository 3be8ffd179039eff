package cloud.priravo.sdk.internal.interfaces;

public interface Clock {
    /**
     * Wall-clock time in epoch milliseconds.
     */
    long now();
}
