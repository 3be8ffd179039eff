/*
 * Retry handler for OrderSummaryFragment: a click on the retry view fetches the price data again.
 */
package mobile.kontigo.fragments;

import android.view.View;

import mobile.kontigo.data.RetryManager;

class NavigateClickListener extends RetryManager {
    final OrderSummaryFragment owner;

    NavigateClickListener(OrderSummaryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.fetchPriceData();
    }
}
