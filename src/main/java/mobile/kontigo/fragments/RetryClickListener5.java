package mobile.kontigo.fragments;

import android.view.View;

import mobile.kontigo.data.RetryManager;

/**
 * Retry action for SortFragment: tapping retry reloads the sort options.
 */
class RetryClickListener5 extends RetryManager {
    final SortFragment owner;

    RetryClickListener5(SortFragment sortFragment) {
        super();
        this.owner = sortFragment;
    }

    @Override
    public void onClick(View view) {
        this.owner.loadSortOptions();
    }
}
