/*
 * Request callbacks for the login-or-register screen. On success they rebuild the back stack so
 * that the cart appears over the main screen. On error they show the server message in a dialog.
 * The start and complete hooks do nothing.
 */
package mobile.kontigo.fragments;

import android.content.Intent;

import com.network.library.RequestCallback;

import mobile.kontigo.activities.CartActivity;
import mobile.kontigo.activities.MainActivity;
import mobile.kontigo.dialogs.MessageDialog;

class CartNavigationCallbacks implements RequestCallback {
    final LoginOrRegisterFragment fragment;
    CartNavigationCallbacks(LoginOrRegisterFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onStart() {}

    @Override
    public void onComplete() {}

    @Override
    public void onSuccess() {
        // MainActivity is started first with CLEAR_TOP, which drops anything stacked above an
        // existing copy. CartActivity then opens on top of it, so leaving the cart returns to the
        // main screen.
        Intent main = new Intent(fragment.getActivity(), MainActivity.class);
        main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivity(main);
        Intent cart = new Intent(fragment.getActivity(), CartActivity.class);
        cart.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivity(cart);
    }

    @Override
    public void onError(String message, String code) {
        // The error code is ignored here; only the message reaches the user.
        new MessageDialog(fragment.getActivity(), message).show();
    }
}
