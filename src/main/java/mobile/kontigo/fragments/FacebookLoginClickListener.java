package mobile.kontigo.fragments;

import android.view.View;

import com.facebook.login.LoginManager;

import e.a.c_2;

import java.util.Arrays;

/**
 * Starts the Facebook login from the login or register screen.
 */
class FacebookLoginClickListener implements View.OnClickListener {

    final LoginOrRegisterFragment owner;

    FacebookLoginClickListener(LoginOrRegisterFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        // The permission list holds "public_profile" and "email"; the login result is not handled
        // in this listener.
        LoginManager.getInstance().logInWithReadPermissions(owner.getActivity(), Arrays.asList("public_profile", "email"));
        c_2.a("LoginOrRegisterFragment", new Object[]{"onClick: mLoginFacebookButton"});
    }
}
