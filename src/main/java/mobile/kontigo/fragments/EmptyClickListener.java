/*
 * Retry-manager subclass that keeps a reference to the favourites fragment; a click on it performs
 * no action.
 */
package mobile.kontigo.fragments;

import android.view.View;

import mobile.kontigo.data.RetryManager;

class EmptyClickListener extends RetryManager {
    final FavoritesFragment fragment;

    EmptyClickListener(FavoritesFragment favoritesFragment) {
        this.fragment = favoritesFragment;
    }

    @Override
    public void onClick(View view) {
    }
}
