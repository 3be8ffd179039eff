/*
 * Address-list request that hands its result to DeliveryAddressesFragment. The addresses go to the
 * adapter, and an empty list reveals the empty-state text.
 */
package mobile.kontigo.fragments;

import android.view.View;

import java.util.ArrayList;

import mobile.kontigo.api.DeliveryAddressesListRequest;
import mobile.kontigo.models.DeliveryAddressModel;

class DeliveryAddressesListCallback extends DeliveryAddressesListRequest {
    final DeliveryAddressesFragment fragment;

    DeliveryAddressesListCallback(DeliveryAddressesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ArrayList<DeliveryAddressModel> addresses) {
        this.fragment.addressesAdapter.setDeliveryAddressesList(addresses);
        // A non-empty result leaves the empty view's visibility as it was before.
        if (addresses.size() < 1) {
            this.fragment.emptyTextView.setVisibility(View.VISIBLE);
        }
    }
}
