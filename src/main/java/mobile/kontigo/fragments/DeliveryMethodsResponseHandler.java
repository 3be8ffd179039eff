/*
 * Delivery-method request that stores the received list in DeliveryMethodFragment.deliveryMethods,
 * replacing any earlier list; it does no display work itself.
 */
package mobile.kontigo.fragments;

import java.util.ArrayList;

import mobile.kontigo.api.GetDeliveryMethodRequest;
import mobile.kontigo.models.DeliveryMethodModel;

class DeliveryMethodsResponseHandler extends GetDeliveryMethodRequest {
    final DeliveryMethodFragment deliveryFragment;

    DeliveryMethodsResponseHandler(DeliveryMethodFragment fragment){
        this.deliveryFragment = fragment;
    }

    @Override
    public void onResult(ArrayList<DeliveryMethodModel> deliveryMethods) {
        deliveryFragment.deliveryMethods = deliveryMethods;
    }
}
