/*
 * Starts LoginActivity from the menu fragment on click; the clear-top flag closes the activities
 * above an existing LoginActivity instead of adding a new one.
 */
package mobile.kontigo.fragments;

import android.content.Intent;
import android.view.View;

import mobile.kontigo.activities.LoginActivity;

class LoginButtonClickListener implements View.OnClickListener {
    final MenuFragment fragment;

    LoginButtonClickListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivity(intent);
    }
}
