/*
 * Handles the startup request for SplashActivity. Start shows the progress bar and runs the logo
 * animator, and success moves on to loadCartData. Errors go down one of two paths depending on the
 * error code.
 */
package mobile.kontigo.activities;

import android.app.Dialog;
import android.text.TextUtils;

import com.network.library.RequestCallback;

import mobile.kontigo.dialogs.MessageDialog;

class SplashErrorCallback implements RequestCallback {
    final SplashActivity splashActivity;

    SplashErrorCallback(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override public void onComplete() {

    }

    @Override public void onError(String errorMessage, String errorCode) {
        // Error code EC024 hides the retry layout and shows the message in a dialog, and
        // dismissing the dialog starts the load again. Any other code, including an empty or null
        // one, stops the logo animator and shows the retry layout with the message.
        if (!TextUtils.isEmpty(errorCode) && errorCode.equals("EC024")) {
            splashActivity.noInternetView.hideRetryLayout();
            Dialog dialog = new MessageDialog(splashActivity, errorMessage);
            dialog.setOnDismissListener(dialogInterface -> splashActivity.loadStartupData());
            dialog.show();
        } else {
            splashActivity.logoAnimator.cancel();
            splashActivity.noInternetView.showRetryLayout(errorMessage);
        }
    }

    @Override public void onStart() {
        splashActivity.noInternetView.showProgressBar();
        splashActivity.logoAnimator.start();
    }

    @Override public void onSuccess() {
        splashActivity.loadCartData();
    }
}
