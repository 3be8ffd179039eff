/*
 * Request callbacks for the login-or-register screen, with the same steps as the cart navigation
 * callbacks. Success restarts MainActivity and then CartActivity, each with CLEAR_TOP, leaving the
 * cart on top. Failure shows the message in a dialog, and the start and complete hooks are empty.
 */
package mobile.kontigo.fragments;

import android.content.Intent;

import com.network.library.RequestCallback;

import mobile.kontigo.activities.CartActivity;
import mobile.kontigo.activities.MainActivity;
import mobile.kontigo.dialogs.MessageDialog;

class CheckoutNavigationCallbacks implements RequestCallback {
    final LoginOrRegisterFragment fragment;
    CheckoutNavigationCallbacks(LoginOrRegisterFragment fragment){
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
        // The order matters: the main screen is cleared and placed first, so the cart that follows
        // sits directly above it.
        Intent main = new Intent(fragment.getActivity(), MainActivity.class);
        main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivity(main);
        Intent cart = new Intent(fragment.getActivity(), CartActivity.class);
        cart.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivity(cart);
    }

    @Override
    public void onError(String message, String code) {
        // The code argument plays no part; any error shows the same kind of dialog.
        new MessageDialog(fragment.getActivity(), message).show();
    }
};
