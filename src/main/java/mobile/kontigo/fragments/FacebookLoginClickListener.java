/*
 * Click listener that starts login through the Facebook SDK's LoginManager for the fragment's
 * activity, asking for the public_profile and email read permissions, then logs the click with
 * Timber.
 */
package mobile.kontigo.fragments;

import android.view.View;

import com.facebook.login.LoginManager;

import timber.log.Timber;

import java.util.Arrays;

class FacebookLoginClickListener implements View.OnClickListener {

    final LoginOrRegisterFragment owner;

    FacebookLoginClickListener(LoginOrRegisterFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        LoginManager.getInstance().logInWithReadPermissions(owner.getActivity(), Arrays.asList("public_profile", "email"));
        Timber.d("LoginOrRegisterFragment", new Object[]{"onClick: mLoginFacebookButton"});
    }
}
