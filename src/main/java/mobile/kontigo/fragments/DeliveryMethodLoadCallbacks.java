/*
 * Callbacks for loading delivery methods: onStart shows the progress bar, onError shows the retry
 * view with the message, and onSuccess fills the adapter, hides the retry layout and reveals the
 * title.
 */
package mobile.kontigo.fragments;

import android.view.View;

import com.network.library.RequestCallback;

class DeliveryMethodLoadCallbacks implements RequestCallback {
    final DeliveryMethodFragment deliveryMethodFragment;

    DeliveryMethodLoadCallbacks(DeliveryMethodFragment fragment) {
        deliveryMethodFragment = fragment;
    }

    @Override
    public void onStart() {
        deliveryMethodFragment.retryHelper.showProgressBar();
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(String textErrorInfo, String technicalErrorInfo) {
        deliveryMethodFragment.retryHelper.showRetryLayout(textErrorInfo);
    }

    @Override
    public void onSuccess() {
        // The list is read from the fragment's deliveryMethods field, so that field must hold the
        // loaded methods by the time onSuccess runs.
        deliveryMethodFragment.deliveryAdapter.setDeliveryMethods(deliveryMethodFragment.deliveryMethods);
        deliveryMethodFragment.retryHelper.hideRetryLayout();
        deliveryMethodFragment.titleTextView.setVisibility(View.VISIBLE);
    }
}
