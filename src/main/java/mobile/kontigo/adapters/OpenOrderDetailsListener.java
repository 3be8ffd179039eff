/*
 * Click listener that opens OrderDetailsActivity for one order. The order is passed under the
 * "order_model" extra, and the activity is started from the adapter's context.
 */
package mobile.kontigo.adapters;

import android.content.Intent;
import android.view.View;

import mobile.kontigo.activities.OrderDetailsActivity;
import mobile.kontigo.models.OrderModel;

class OpenOrderDetailsListener implements View.OnClickListener {
    final OrderModel model;
    final OrderListAdapter adapter;


    OpenOrderDetailsListener(OrderListAdapter orderListAdapter, OrderModel order) {
        this.adapter = orderListAdapter;
        this.model = order;

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, OrderDetailsActivity.class);
        intent.putExtra("order_model", this.model);
        // setFlags replaces any earlier flags. CLEAR_TOP reuses an existing details activity in
        // the task and finishes the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.adapter.context.startActivity(intent);
    }
}
