/*
 * Drives the cart fragment's loading, retry and empty states while its request runs.
 */
package mobile.kontigo.fragments;

import android.text.TextUtils;
import android.view.View;

import com.network.library.RequestCallback;

class CouponCodeCallbacks implements RequestCallback {
    final CartFragment fragment;
    CouponCodeCallbacks(CartFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onStart() {
        fragment.retryLayoutHandler.showProgressBar();
        // The bottom layout is made invisible rather than gone, so it keeps its space while the
        // progress bar shows. Nothing in this class shows it again.
        fragment.bottomLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSuccess() {
        fragment.retryLayoutHandler.hideRetryLayout();
    }

    @Override
    public void onError(String message, String code) {
        // The isEmpty check guards against a null code. ECC18 is handled as an empty cart: the
        // empty view is shown and the retry layout hidden. Any other code, or no code, shows the
        // retry layout with the message.
        if (!TextUtils.isEmpty(code) && code.equals("ECC18")) {
            fragment.emptyCartView.setVisibility(View.VISIBLE);
            fragment.retryLayoutHandler.hideRetryLayout();
        } else
            fragment.retryLayoutHandler.showRetryLayout(message);
    }
};
