/*
 * Opens the registration screen from the login-or-register screen shown in the cart flow.
 */
package mobile.kontigo.fragments;

import android.content.Intent;
import android.view.View;

import mobile.kontigo.activities.RegisterActivity;

class RegisterFromCartClickListener implements View.OnClickListener {
    final LoginOrRegisterFragment owner;
    RegisterFromCartClickListener(LoginOrRegisterFragment owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.owner.getActivity(), RegisterActivity.class);
        // The action value marks this launch as coming from the cart. CLEAR_TOP reuses an existing
        // RegisterActivity by removing the activities above it.
        intent.setAction("register_from_cart_action");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.owner.startActivity(intent);
    }
}
