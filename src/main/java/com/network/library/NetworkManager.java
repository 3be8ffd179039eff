package com.network.library;

import android.app.Application;
import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Creates the tasks and keeps the unfinished ones, so that a task bound to an activity is
 * cancelled when that activity is destroyed.
 */
public final class NetworkManager {

    private static NetworkManager instance;

    final List<BackgroundTask> tasks = new CopyOnWriteArrayList<BackgroundTask>();
    private final Application application;

    private NetworkManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(new ActivityDestroyWatcher(this));
    }

    /**
     * The manager of the context's application.
     */
    public static synchronized NetworkManager getInstance(Context context) {
        Application application = (Application) context.getApplicationContext();
        if (instance == null || instance.application != application) {
            instance = new NetworkManager(application);
        }
        return instance;
    }

    /**
     * The context is handed to the task's requests; with cancelOnDestroy the task is cancelled
     * when that context, an activity, is destroyed.
     */
    public BackgroundTask createTask(Context context, boolean cancelOnDestroy) {
        BackgroundTask task = new BackgroundTask(this, context, cancelOnDestroy);
        tasks.add(task);
        return task;
    }

    public BackgroundTask createBackgroundTask(Context context, boolean cancelOnDestroy) {
        return createTask(context, cancelOnDestroy);
    }
}
