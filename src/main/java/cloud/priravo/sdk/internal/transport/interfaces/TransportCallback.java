package cloud.priravo.sdk.internal.transport.interfaces;

/**
 * Carries the result of one request: the answer (null when the server has nothing new) or the
 * exception.
 */
public interface TransportCallback<T> {
    void onSuccess(T result);

    void onFailure(Exception exception);
}
