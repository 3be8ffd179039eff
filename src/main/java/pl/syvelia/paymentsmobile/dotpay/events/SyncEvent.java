package pl.syvelia.paymentsmobile.dotpay.events;

/** SyncService progress: 10 started, 11 finished, 30 operation error, 31 no connection. */
public class SyncEvent {
    public final String message;
    public final int code;

    public SyncEvent(String message, int code) {
        this.message = message;
        this.code = code;
    }
}
