/*
 * Click listener that hands the click to LoginOrRegisterFragment.onRecoveryPasswordClick, so the
 * handling stays in the fragment.
 */
package mobile.kontigo.fragments;

import android.view.View;

class RecoveryClickListener implements View.OnClickListener {

    final LoginOrRegisterFragment owner;

    RecoveryClickListener(LoginOrRegisterFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.onRecoveryPasswordClick();
    }
}
