/*
 * Handles the outcome of the add-card network task. On error it shows the add-card error and
 * clears the loading state. On completion it clears the loading state again. Start and success do
 * nothing.
 */
package mobile.kontigo.activities;

import com.network.library.RequestCallback;

class AddCardNetworkCallback implements RequestCallback {

    final AddCardActivity activity;

    AddCardNetworkCallback(AddCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {}

    @Override
    public void onSuccess() {}

    @Override
    public void onError(String errorMessage, String errorCode) {
        // The loading state is reset here and again in onComplete, so an error path does not
        // depend on onComplete being called.
        activity.showAddCardError();
        activity.resetLoadingState();
    }

    @Override
    public void onComplete() {
        activity.resetLoadingState();
    }
}
