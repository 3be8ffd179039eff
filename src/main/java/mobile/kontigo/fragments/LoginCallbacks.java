/*
 * Maps the network task's lifecycle onto AgreementsFragment's retryHelper: start shows the
 * progress bar, success hides the retry layout, and an error shows it with the message while the
 * error code is ignored. Completion does nothing.
 */
package mobile.kontigo.fragments;

import com.network.library.RequestCallback;

/**
 * Network callbacks that drive the retry layout of {@link AgreementsFragment}.
 */
class LoginCallbacks implements RequestCallback {

    private final AgreementsFragment owner;

    LoginCallbacks(AgreementsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        owner.retryHelper.showProgressBar();
    }

    @Override
    public void onSuccess() {
        owner.retryHelper.hideRetryLayout();
    }

    @Override
    public void onError(String errorMessage, String errorCode) {
        owner.retryHelper.showRetryLayout(errorMessage);
    }

    @Override
    public void onComplete() {

    }

}
