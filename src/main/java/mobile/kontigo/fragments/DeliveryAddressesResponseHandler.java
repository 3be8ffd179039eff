/*
 * Address-list request whose result fills ShippingFragment's two address spinners and then makes
 * the delivery button visible.
 */
package mobile.kontigo.fragments;

import android.view.View;

import java.util.ArrayList;

import mobile.kontigo.api.DeliveryAddressesListRequest;
import mobile.kontigo.models.DeliveryAddressModel;
import mobile.kontigo.utils.Constants;

class DeliveryAddressesResponseHandler extends DeliveryAddressesListRequest {
    final ShippingFragment shippingFragment;

    DeliveryAddressesResponseHandler(ShippingFragment fragment){
        this.shippingFragment = fragment;
    }

    @Override
    public void onResult(ArrayList<DeliveryAddressModel> list) {
        // Appends a placeholder with the NO_DELIVERY_ADDRESS_ID hash after the server's addresses,
        // so it is always the last spinner entry; the received list is changed in place.
        DeliveryAddressModel dummy = new DeliveryAddressModel();
        dummy.setAddressHash(Constants.NO_DELIVERY_ADDRESS_ID);
        list.add(dummy);
        shippingFragment.fillAddressSpinners(list);
        // The button is shown only after the spinners have their adapter.
        shippingFragment.deliveryButton.setVisibility(View.VISIBLE);
    }
}
