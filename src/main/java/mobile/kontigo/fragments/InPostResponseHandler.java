/*
 * InPost point list request whose result goes to DeliveryMethodFragment.setInPostPoints.
 */
package mobile.kontigo.fragments;

import java.util.ArrayList;

import mobile.kontigo.api.GetInPostListRequest;
import mobile.kontigo.models.InPostModel;

class InPostResponseHandler extends GetInPostListRequest {
    final DeliveryMethodFragment deliveryFragment;

    InPostResponseHandler(DeliveryMethodFragment dmf){
        this.deliveryFragment = dmf;
    }

    @Override
    public void onResult(ArrayList<InPostModel> inPostList) {
        // The list is passed on as received, without filtering.
        deliveryFragment.setInPostPoints(inPostList);
    }
}
