/*
 * Retry handler for the only-here screen: a click on its bound retry view calls loadOnlyHere on
 * the OnlyHereFragment again.
 */
package mobile.kontigo.fragments;

import android.view.View;

import mobile.kontigo.data.RetryManager;

class OnlyHereRetryClickListener extends RetryManager {

    final OnlyHereFragment fragment;

    OnlyHereRetryClickListener(OnlyHereFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadOnlyHere();
    }
}
