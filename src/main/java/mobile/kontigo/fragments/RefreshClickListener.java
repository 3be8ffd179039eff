/*
 * Retry handler for the user data screen that starts the user data load again on click.
 */
package mobile.kontigo.fragments;

import android.view.View;

import mobile.kontigo.data.RetryManager;

class RefreshClickListener extends RetryManager {
    final UserDataFragment fragment;

    RefreshClickListener(UserDataFragment userDataFragment) {
        this.fragment = userDataFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.loadUserData();
    }
}
