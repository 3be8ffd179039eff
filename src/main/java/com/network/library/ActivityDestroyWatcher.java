/*
 * Cancels outstanding work tied to an activity when that activity is destroyed, walking the
 * NetworkManager's task list from the destroy callback.
 */
package com.network.library;

import android.app.Activity;

class ActivityDestroyWatcher extends ActivityLifecycleAdapter {

    final NetworkManager manager;

    ActivityDestroyWatcher(NetworkManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityDestroyed(Activity destroyedActivity) {
        DebugLog.log("NetworkManager", "onActivityDestroyed: " + destroyedActivity.getClass().getName());

        // Cancels only a task whose context is this same activity instance, that opted into
        // cancel-on-destroy and that is not finished; each failing check skips to the next task.
        for (BackgroundTask task : manager.tasks) {
            if (task.getContext() == null) {
                continue;
            }
            if (destroyedActivity != task.getContext()) {
                continue;
            }
            if (!task.isCancelOnDestroy()) {
                continue;
            }
            if (task.isFinished()) {
                continue;
            }
            task.cancelRequests();
        }
    }
}
