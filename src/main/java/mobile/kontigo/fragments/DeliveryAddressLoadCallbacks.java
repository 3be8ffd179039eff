/*
 * Callbacks for loading delivery addresses that drive the fragment's retry overlay. onStart shows
 * its progress bar, onError replaces it with the retry view and the user-facing message, and
 * onSuccess reveals mainShippingLayout before hiding the overlay. The technical error text is not
 * shown, and onComplete changes nothing.
 */
package mobile.kontigo.fragments;

import android.view.View;

import com.network.library.RequestCallback;

class DeliveryAddressLoadCallbacks implements RequestCallback {
    final ShippingFragment deliveryAddressFragment;

    DeliveryAddressLoadCallbacks(ShippingFragment fragment) {
        deliveryAddressFragment = fragment;
    }

    @Override
    public void onStart() {
        deliveryAddressFragment.retryLayout.showProgressBar();
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(String textErrorInfo, String technicalErrorInfo) {
        deliveryAddressFragment.retryLayout.showRetryLayout(textErrorInfo);
    }

    @Override
    public void onSuccess() {
        deliveryAddressFragment.mainShippingLayout.setVisibility(View.VISIBLE);
        deliveryAddressFragment.retryLayout.hideRetryLayout();
    }
}
