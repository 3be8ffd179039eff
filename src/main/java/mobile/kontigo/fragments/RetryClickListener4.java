package mobile.kontigo.fragments;

import android.view.View;

import mobile.kontigo.data.RetryManager;

/**
 * Retry for the quick search screen restarts from the first page.
 */
class RetryClickListener4 extends RetryManager {

    final QuickSearchFragment owner;

    RetryClickListener4(QuickSearchFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.loadFirstPage();
    }
}
