/*
 * Result handler for the order history request. It hands the orders to the fragment's adapter and
 * shows the empty view when the list has no entries.
 */
package mobile.kontigo.fragments;

import android.view.View;

import java.util.ArrayList;

import mobile.kontigo.api.OrderHistoryRequest;
import mobile.kontigo.models.OrderModel;

class OrderHistoryCallback extends OrderHistoryRequest {

    final OrderHistoryFragment owner;

    OrderHistoryCallback(OrderHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(ArrayList<OrderModel> models) {
        owner.orderAdapter.setOrders(models);

        // size() < 1 means an empty list. The empty view is only made visible here and is never
        // hidden again by this class.
        if (models.size() < 1) {
            owner.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
