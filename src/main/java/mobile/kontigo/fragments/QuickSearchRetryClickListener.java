/*
 * Retry handler for QuickSearchFragment. Its onClick calls loadFirstPage, so a retry starts again
 * from the first page.
 */
package mobile.kontigo.fragments;

import android.view.View;

import mobile.kontigo.data.RetryManager;

class QuickSearchRetryClickListener extends RetryManager {

    final QuickSearchFragment owner;

    QuickSearchRetryClickListener(QuickSearchFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.loadFirstPage();
    }
}
