/*
 * List adapter for the order history. setOrders copies the given orders into its own list, and
 * getView binds each order's number, status and total into a recycled row. The row's details
 * button opens that order through OpenOrderDetailsListener. The context is package-visible so that
 * listener can start the activity.
 */
package mobile.kontigo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import mobile.kontigo.R;
import mobile.kontigo.models.OrderModel;

public class OrderListAdapter extends BaseAdapter {
    private final ArrayList<OrderModel> orders = new ArrayList<>();
    /**
     * Package-private so OpenOrderDetailsListener can build and start its Intent from it.
     */
    final Context context;
    private final LayoutInflater inflater;

    public OrderListAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not affect the rows shown.
     */
    public void setOrders(ArrayList<OrderModel> orders) {
        this.orders.clear();
        this.orders.addAll(orders);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.orders.size();
    }

    @Override
    public OrderModel getItem(int i) {
        return this.orders.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Recycled rows are reused. Every field and the click listener are set again below, so
        // nothing from a previous order remains.
        if (view == null) {
            view = inflater.inflate(R.layout.order_item, viewGroup, false);
        }
        OrderModel model = getItem(i);
        TextView orderIdTextView = view.findViewById(R.id.orderIdTextView);
        // For example, increment id 100000123 is shown as "#100000123".
        orderIdTextView.setText(String.valueOf("#" + model.getIncrement_id()));

        TextView orderStatusTextView = view.findViewById(R.id.orderStatusTextView);
        orderStatusTextView.setText(String.valueOf(model.getStatus()));

        TextView orderPriceTextView = view.findViewById(R.id.orderPriceTextView);
        // The total is followed by a złoty suffix, so 199.99 becomes "199.99 zł".
        orderPriceTextView.setText(String.valueOf(model.getBase_grand_total() + " zł"));

        Button orderDetailsButton = view.findViewById(R.id.orderDetailsButton);
        // A new listener is attached on every binding, so a recycled row always opens the order it
        // currently shows.
        orderDetailsButton.setOnClickListener(new OpenOrderDetailsListener(this, model));
        return view;
    }
}
