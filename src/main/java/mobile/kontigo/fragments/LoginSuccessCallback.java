/*
 * Network callback for login on the LoginFragment. On success it opens the main screen. When the
 * hosting activity was started with the register-from-cart action, it also opens the cart. On
 * error it shows the message in a dialog.
 */
package mobile.kontigo.fragments;

import android.content.Intent;
import android.text.TextUtils;

import com.network.library.RequestCallback;

import mobile.kontigo.activities.CartActivity;
import mobile.kontigo.activities.MainActivity;
import mobile.kontigo.dialogs.MessageDialog;

class LoginSuccessCallback implements RequestCallback {

    final LoginFragment fragment;

    LoginSuccessCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onSuccess() {
        Intent intent = new Intent(fragment.getActivity(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivity(intent);

        String action = fragment.getActivity().getIntent().getAction();
        // The cart is started after the main activity, so it opens above it; any other action, or
        // none, stops at the main screen.
        if (!TextUtils.isEmpty(action) && action.equals("register_from_cart_action")) {

            Intent cartIntent = new Intent(fragment.getActivity(), CartActivity.class);
            cartIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            fragment.startActivity(cartIntent);
        }
    }

    @Override
    public void onError(String errorMessage, String errorCode) {
        new MessageDialog(fragment.getActivity(), errorMessage).show();
    }
}
