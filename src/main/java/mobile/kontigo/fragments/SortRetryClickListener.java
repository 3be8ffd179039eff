/*
 * A retry control for SortFragment; each click reloads the sort options through loadSortOptions.
 */
package mobile.kontigo.fragments;

import android.view.View;

import mobile.kontigo.data.RetryManager;

class SortRetryClickListener extends RetryManager {
    final SortFragment owner;

    SortRetryClickListener(SortFragment sortFragment) {
        super();
        this.owner = sortFragment;
    }

    @Override
    public void onClick(View view) {
        this.owner.loadSortOptions();
    }
}
