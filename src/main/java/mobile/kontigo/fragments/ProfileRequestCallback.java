/*
 * Network lifecycle callback for loading the user profile: it shows progress, then either the
 * retry layout with the error or the form with its save button.
 */
package mobile.kontigo.fragments;

import android.view.View;

import com.network.library.RequestCallback;

class ProfileRequestCallback implements RequestCallback {
    final UserDataFragment fragment;

    ProfileRequestCallback(UserDataFragment userDataFragment) {
        this.fragment = userDataFragment;
    }

    @Override
    public void onStart() {
        this.fragment.retryLayoutHelper.showProgressBar();
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(String errorMessage, String errorCode) {
        this.fragment.retryLayoutHelper.showRetryLayout(errorMessage);
    }

    @Override
    public void onSuccess() {
        // The save button is made visible only here, after a successful load, before the retry
        // layout is hidden.
        this.fragment.saveButton.setVisibility(View.VISIBLE);
        this.fragment.retryLayoutHelper.hideRetryLayout();
    }
}
