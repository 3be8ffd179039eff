/*
 * Click listener that finishes the activity hosting the given CartSuccessFragment.
 */
package mobile.kontigo.fragments;

import android.view.View;

class CartSuccessReturnListener implements View.OnClickListener {

    final CartSuccessFragment owner;

    CartSuccessReturnListener(CartSuccessFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // getActivity() is read at click time, so it gives the fragment's current host.
        owner.getActivity().finish();
    }
}
