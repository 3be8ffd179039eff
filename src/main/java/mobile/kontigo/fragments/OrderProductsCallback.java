/*
 * Order details request whose result is sent straight into the order details fragment's product
 * adapter.
 */
package mobile.kontigo.fragments;

import java.util.ArrayList;

import mobile.kontigo.api.OrderDetailsRequest;
import mobile.kontigo.models.OrderModel;
import mobile.kontigo.models.ProductModel;

class OrderProductsCallback extends OrderDetailsRequest {
    final OrderDetailsFragment fragment;
    OrderProductsCallback(OrderDetailsFragment fragment, OrderModel order_model){
        super(order_model);
        this.fragment = fragment;
    }
    @Override
    public void onResult(ArrayList<ProductModel> products) {
        // An empty result leaves the adapter as it was, so products already shown stay on screen.
        if (products.size() > 0)
            fragment.adapter.setProductList(products);
    }
}
