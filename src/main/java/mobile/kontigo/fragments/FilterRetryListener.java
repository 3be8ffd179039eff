/*
 * Retry controller for FilterFragment; pressing the retry button calls loadFilters(false) on the
 * fragment.
 */
package mobile.kontigo.fragments;

import android.view.View;

import mobile.kontigo.data.RetryManager;

class FilterRetryListener extends RetryManager {

    final FilterFragment fragment;

    FilterRetryListener(FilterFragment f) {
        super();
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        this.fragment.loadFilters(false);
    }
}
