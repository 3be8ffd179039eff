/*
 * Four request lifecycle hooks; each may throw any checked exception back to whoever calls it.
 */
package com.network.library;

public interface RequestCallback {

    public void onComplete() throws Exception;

    public void onError(String errorMessage, String errorCode) throws Exception;

    public void onStart() throws Exception;

    public void onSuccess() throws Exception;
}
