/*
 * Callbacks for a coupon request made from the cart. On success they reload the cart and confirm
 * that the coupon is active. On failure they show the server's message.
 */
package mobile.kontigo.fragments;

import com.network.library.RequestCallback;

import mobile.kontigo.dialogs.MessageDialog;

class CouponCallbacks implements RequestCallback {
    final CartFragment fragment;
    CouponCallbacks(CartFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onStart() {}

    @Override
    public void onComplete() {}

    @Override
    public void onSuccess() {
        // The cart is reloaded before the confirmation dialog, so totals reflect the coupon once
        // the user closes it.
        fragment.loadCart();
        new MessageDialog(fragment.getActivity(), "Kupon aktywny").show();
    }

    @Override
    public void onError(String message, String code) {
        new MessageDialog(fragment.getActivity(), message).show();
    }
}
