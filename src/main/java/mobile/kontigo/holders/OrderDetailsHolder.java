/*
 * Fills the order summary header of a list that uses ProductListAdapter: order number, date,
 * total, status, delivery method, payment method, and the billing and shipping address names. The
 * adapter is used only for its layout inflater.
 */
package mobile.kontigo.holders;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import mobile.kontigo.R;
import mobile.kontigo.adapters.ProductListAdapter;
import mobile.kontigo.models.OrderDetailsModel;
import mobile.kontigo.models.ProductModel;

public class OrderDetailsHolder extends BaseHolder<ProductModel> {

    private final TextView mBillingTextView;
    private final TextView mDateTextView;
    private final TextView mDeliveryMethodTextView;
    private final TextView mOrderIdTextView;
    private final TextView mPaymentMethodTextView;
    private final TextView mShippingTextView;
    private final TextView mStatusTextView;
    private final TextView mSumTextView;

    public OrderDetailsHolder(ProductListAdapter productListAdapter, ViewGroup parent) {
        super(productListAdapter.getLayoutInflater().inflate(R.layout.order_details_item, parent, false));
        mOrderIdTextView = itemView.findViewById(R.id.orderId);
        mDateTextView = itemView.findViewById(R.id.dateTextView);
        mSumTextView = itemView.findViewById(R.id.sumTextView);
        mStatusTextView = itemView.findViewById(R.id.statusTextView);
        mDeliveryMethodTextView = itemView.findViewById(R.id.deliveryMethodTextView);
        mPaymentMethodTextView = itemView.findViewById(R.id.paymentMethodTextView);
        mBillingTextView = itemView.findViewById(R.id.billingTextView);
        mShippingTextView = itemView.findViewById(R.id.shippingTextView);
    }

    @Override
    public void onBind(ProductModel product) {
        // Precondition: the item must be an OrderDetailsModel, and any other ProductModel throws
        // ClassCastException here.
        OrderDetailsModel orderDetailsModel = (OrderDetailsModel) product;

        // Each value is concatenated into a string, so numbers appear through their toString, a
        // null appears as null, and the total gets a zł suffix.
        mOrderIdTextView.setText("#" + orderDetailsModel.getIncrement_id() + "");
        mDateTextView.setText(orderDetailsModel.getCreated_at() + "");
        mSumTextView.setText(orderDetailsModel.getBase_grand_total() + " zł" + "");
        mStatusTextView.setText(orderDetailsModel.getStatus() + "");
        mDeliveryMethodTextView.setText(orderDetailsModel.getShipping_description() + "");

        String instructions = orderDetailsModel.getInstructions();
        mPaymentMethodTextView.setText(orderDetailsModel.getPaymentMethod()
                + (TextUtils.isEmpty(instructions) ? "" : "\n" + instructions) + "");

        // Both address objects must be non-null, because getName is called on each one directly.
        mBillingTextView.setText(orderDetailsModel.getBillingAddress().getName() + "");
        mShippingTextView.setText(orderDetailsModel.getShippingAddress().getName() + "");
    }
}
