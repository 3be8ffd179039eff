/*
 * A RetryManager that keeps its OrderHistoryFragment and, when clicked, hands the work to that
 * fragment's loadOrders; it has no state of its own.
 */
package mobile.kontigo.fragments;

import android.view.View;

import mobile.kontigo.data.RetryManager;

class OrderHistoryRetryClickListener extends RetryManager {
    final OrderHistoryFragment owner;
    OrderHistoryRetryClickListener(OrderHistoryFragment owner){
        super();
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        // A retry reloads the whole order list.
        this.owner.loadOrders();
    }
}
