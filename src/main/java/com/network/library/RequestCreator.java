package com.network.library;

import android.content.Context;

import java.io.InputStream;

/**
 * One HTTP request of a BackgroundTask: the hooks describe the request, onDownloadSuccess parses
 * the response off the main thread and onResult gets the parsed value on the main thread.
 */
public abstract class RequestCreator<T> {

    private BackgroundTask backgroundTask;

    void setBackgroundTask(BackgroundTask backgroundTask) {
        this.backgroundTask = backgroundTask;
    }

    public BackgroundTask getBackgroundTask() {
        return backgroundTask;
    }

    public Context getContext() {
        return backgroundTask.getContext();
    }

    public abstract String onCreateUrl();

    public abstract String onCreateRequestMethod();

    /**
     * How many times a request that failed to connect or transfer is sent again.
     */
    public abstract int onCreateRetryCount();

    public abstract void onCreateRequestParams(TypedParams params);

    /**
     * Non-empty multipart params turn the body into multipart/form-data; File values are sent as
     * files.
     */
    public abstract void onCreateMultipartRequestParams(ObjectParams params);

    public abstract void onCreateRequestHeaders(StringParams headers);

    public abstract T onDownloadSuccess(InputStream inputStream) throws Exception;

    public abstract void onResult(T result) throws Exception;
}
