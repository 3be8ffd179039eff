/*
 * Turns the back key on a task's dialog into a single cancellation, and swallows every key event
 * the dialog receives.
 */
package com.network.library;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CancelKeyListener implements DialogInterface.OnKeyListener {

    final BackgroundTask task;
    boolean keyHandled;

    CancelKeyListener(BackgroundTask task) {
        this.task = task;
        keyHandled = false;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (!task.mCancelableDialog) {
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // keyHandled makes this one-shot: repeated back events, such as key down then key up,
            // dismiss and cancel only once.
            if (!keyHandled) {
                keyHandled = true;
                task.onDismissDialog();
                task.cancelRequests();
            }
        }
        return true; // Always consume the key event
    }
}
