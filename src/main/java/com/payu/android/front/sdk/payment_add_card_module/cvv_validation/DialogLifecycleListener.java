/*
 * Dismisses a MaterialDialog when the activity that owns it is destroyed, by listening to
 * application-wide activity lifecycle callbacks. attachToDialog is the only public entry point: it
 * builds a listener from the dialog and the activity's Application and registers it there. Every
 * callback except onActivityDestroyed does nothing; that one compares the destroyed activity with
 * the dialog's owner activity by identity.
 */
package com.payu.android.front.sdk.payment_add_card_module.cvv_validation;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;

public class DialogLifecycleListener implements Application.ActivityLifecycleCallbacks {
    /**
     * Kept so the listener can unregister itself from the same Application it registered with.
     */
    @NonNull
    private final Application application;
    private MaterialDialog materialDialog;

    private DialogLifecycleListener(@NonNull MaterialDialog materialDialog, @NonNull Activity activity) {
        this.materialDialog = materialDialog;
        this.application = activity.getApplication();
        setupListener();
    }

    public static void attachToDialog(@NonNull MaterialDialog materialDialog, @NonNull Activity activity) {
        new DialogLifecycleListener(materialDialog, activity).start();
    }

    private void setupListener() {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Do nothing
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Do nothing
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Do nothing
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Do nothing
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Do nothing
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Do nothing
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Destruction of any other activity is ignored, so the listener stays registered while
        // unrelated screens come and go. A null dialog means the owner was already handled, so
        // later calls do nothing.
        if (materialDialog != null && activity == materialDialog.getOwnerActivity()) {
            if (materialDialog.isShowing()) {
                materialDialog.dismiss();
            }
            // Only the owner's destruction clears the reference and detaches the listener.
            materialDialog = null;
            application.unregisterActivityLifecycleCallbacks(this);
        }
    }

    private void start() {
        setupListener();
    }
}
